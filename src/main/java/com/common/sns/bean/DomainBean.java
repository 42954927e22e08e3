package com.common.sns.bean;

// the hosts the server hands out; VestConfig keeps each field under its name
public class DomainBean {
    private String apiDomain;
    private String webImBackUpDomain;
    private String backUpCow;
    private int backUpCowPort;
}
