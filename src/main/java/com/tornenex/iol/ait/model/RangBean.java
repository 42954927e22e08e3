package com.tornenex.iol.ait.model;

// a span [from, to) of the input text
public class RangBean implements Comparable<RangBean> {
    private int from;
    private int to;

    public RangBean(int from, int to) {
        this.from = from;
        this.to = to;
    }

    // the deleted span [start, end) covers this whole range
    public boolean isWrapped(int start, int end) {
        return start <= from && to <= end;
    }

    public void setOffset(int offset) {
        from += offset;
        to += offset;
    }

    @Override
    public int compareTo(RangBean o) {
        return from - o.from;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }
}
