package com.tornenex.iol.activity;

//主播直播间
public class LiveRoomAnchorActivity {
}
