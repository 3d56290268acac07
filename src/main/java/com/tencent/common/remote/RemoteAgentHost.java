package com.tencent.common.remote;

import android.os.Handler;

// TODO skeleton
public class RemoteAgentHost extends Handler {
}
