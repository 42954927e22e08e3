package com.tornenex.iol.bean;

// incoming call posted on the EventBus while no call window can be shown
public class LiveCallBaseBean {
    private int type;
    private LiveCallBean liveCallBean;

    public LiveCallBaseBean(int type, LiveCallBean liveCallBean) {
        this.type = type;
        this.liveCallBean = liveCallBean;
    }
}
