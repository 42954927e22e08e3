// Stand-in for the Agora RTC 4.x raw video frame observer (the served 4.2.6 jar needs native libraries a JVM can't
// load). Plain: only named as a field type.
package io.agora.rtc2.video;

public interface IVideoFrameObserver {
}
