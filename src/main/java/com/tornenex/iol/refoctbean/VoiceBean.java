/*
 * A voice clip's address, length and status, all held as strings, each with a getter and setter;
 * voice_url is also public.
 */
package com.tornenex.iol.refoctbean;

public class VoiceBean {
    public String voice_url;
    private String voice_time;
    private String status;

    public String getVoice_url() {
        return voice_url;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    public String getVoice_time() {
        return voice_time;
    }

    public void setVoice_time(String voice_time) {
        this.voice_time = voice_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
