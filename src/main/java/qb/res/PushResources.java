/*
 * Exposes the push icon's drawable resource id as a public constant.
 */
package qb.res;

import com.tencent.mtt.R;

public class PushResources {

    public static final int icon = R.drawable.push_icon;
}
