// Stand-in for the Agora SDK's TextureBufferHelper (the served 4.2.6 jar needs native libraries a JVM can't load).
// Plain: only named as a field type.
package io.agora.base;

public class TextureBufferHelper {
}
