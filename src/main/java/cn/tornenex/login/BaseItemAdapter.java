/*
 * Maps adapter positions onto an optional header row, then the data items (or one empty-view row
 * in their place), then an optional footer row. The header and the footer are each one vertical
 * LinearLayout holding all the views added to it, so each counts as 0 or 1 position. A data
 * position is the adapter position minus the header count, which clicks, binding and
 * getViewByPosition all rely on. Subclasses bind one item into the inflated mLayoutResId through
 * convert(), and every data or row change calls notifyDataSetChanged.
 */
package cn.tornenex.login;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter base: one item layout bound through convert(), item / child / long click
 * listeners, a header and a footer row (each a vertical LinearLayout) and an empty view shown
 * while the data list is empty.
 */
public abstract class BaseItemAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * These are view types for the special rows; ordinary items use type 0, so these values must
     * stay different from 0.
     */
    private static final int HEADER_VIEW = 0x111, FOOTER_VIEW = 0x333, EMPTY_VIEW = 0x555;

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    private RecyclerView mRecyclerView;
    private LinearLayout mHeaderLayout, mFooterLayout;
    private FrameLayout mEmptyLayout;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Package-private so that BaseViewHolder can reach it when a child view is tapped.
     */
    OnItemChildClickListener mOnItemChildClickListener;
    private ItemLongClickListener mOnItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseItemAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseItemAdapter adapter, View view, int position);
    }

    public interface ItemLongClickListener {
        boolean onItemLongClick(BaseItemAdapter adapter, View view, int position);
    }

    public BaseItemAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseItemAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        // The given list is kept as the backing list, so later changes made to it outside the
        // adapter show up at the next notify.
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        // Out-of-range positions give null rather than an exception.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    // no load-more row in this adapter, so there is nothing to turn off
    public void setEnableLoadMore(boolean enable) {
    }

    public int getHeaderLayoutCount() {
        // The header counts as one adapter position once it holds any view, however many views it
        // holds, and as 0 before the first addHeaderView or after all of its views are gone.
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            // newRow uses the first view only for its Context; the view itself is added on the
            // next line.
            mHeaderLayout = newRow(header);
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    /** Replaces the first header view, or adds it when there is none. */
    public void setHeaderView(View header) {
        if (mHeaderLayout != null && mHeaderLayout.getChildCount() > 0) {
            mHeaderLayout.removeViewAt(0);
            // Inserting at index 0 after removing index 0 keeps the replacement first, with any
            // later header views staying below it.
            mHeaderLayout.addView(header, 0);
            notifyDataSetChanged();
        } else {
            addHeaderView(header);
        }
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = newRow(footer);
        }
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeFooterView(View footer) {
        if (mFooterLayout != null) {
            // Removing the last footer view makes getFooterLayoutCount return 0, so the footer row
            // drops out of the item count.
            mFooterLayout.removeView(footer);
            notifyDataSetChanged();
        }
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            // -1 is MATCH_PARENT in both directions, so the empty view fills the list area.
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
        }
        mEmptyLayout.removeAllViews();
        // A view can have only one parent, so the empty view is detached from any earlier parent
        // before it is added.
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /** The view with viewId inside the row of the given data position, or null when it is off screen. */
    public View getViewByPosition(int position, int viewId) {
        if (mRecyclerView == null) {
            return null;
        }
        // Adds the header offset to turn a data position into a layout position, so data position
        // 2 with a header becomes layout position 3; rows that are not laid out give no holder.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position + getHeaderLayoutCount());
        return holder == null ? null : holder.itemView.findViewById(viewId);
    }

    private static LinearLayout newRow(View first) {
        LinearLayout row = new LinearLayout(first.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 mean full width with the height wrapping the content.
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return row;
    }

    private boolean showEmpty() {
        // The empty view replaces the data rows only when one has been set and the list is empty;
        // with no empty view, an empty list shows just the header and footer.
        return mEmptyLayout != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        // With a header, no data, an empty view and a footer, the count is 1 + 1 + 1 = 3; with a
        // header, 5 items and no footer, it is 1 + 5 + 0 = 6.
        return getHeaderLayoutCount() + (showEmpty() ? 1 : mData.size()) + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int body = showEmpty() ? 1 : mData.size();
        // Anything past the header and the body is the footer; with 1 header and 5 items, position
        // 6 gives 6 - 1 = 5 >= 5, which is FOOTER_VIEW.
        if (position - headers >= body) {
            return FOOTER_VIEW;
        }
        return showEmpty() ? EMPTY_VIEW : 0;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // This is an unchecked cast, so a subclass whose K is a subclass of BaseViewHolder has to
        // override this method to build its own holder type.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the parent at row creation, so mContext stays null until the
        // first holder is created.
        mContext = parent.getContext();
        View special = viewType == HEADER_VIEW ? mHeaderLayout : viewType == FOOTER_VIEW ? mFooterLayout
                : viewType == EMPTY_VIEW ? mEmptyLayout : null;
        if (special != null) {
            // The same header, footer and empty layouts are handed to each new holder of their
            // type, so they are detached from any previous parent first.
            if (special.getParent() instanceof ViewGroup) {
                ((ViewGroup) special.getParent()).removeView(special);
            }
            return createBaseViewHolder(special);
        }
        final K holder = createBaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
        // Only item holders get the adapter link; special-row holders keep mAdapter null, so their
        // child clicks are not forwarded.
        holder.mAdapter = this;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because the holder is reused for other rows; a
                // negative result, such as NO_POSITION (-1) during a layout change, is ignored.
                int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                if (mOnItemClickListener != null && position >= 0) {
                    mOnItemClickListener.onItemClick(BaseItemAdapter.this, v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                // Returns false, leaving the long press unconsumed, when no listener is set or the
                // position is invalid.
                return mOnItemLongClickListener != null && position >= 0
                        && mOnItemLongClickListener.onItemLongClick(BaseItemAdapter.this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        // Special rows already hold their content, so only item rows are bound, with the header
        // offset removed from the position.
        if (type != HEADER_VIEW && type != FOOTER_VIEW && type != EMPTY_VIEW) {
            convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }
}
