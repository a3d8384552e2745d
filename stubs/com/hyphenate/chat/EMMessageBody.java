// Stand-in for the Easemob IM SDK (not served): in-process store; see README.
package com.hyphenate.chat;

public class EMMessageBody {
}
