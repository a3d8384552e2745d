// Stand-in for the Agora media player SDK (device, not served); see README.
package io.agora.mediaplayer.data;

public class SrcInfo {
}
