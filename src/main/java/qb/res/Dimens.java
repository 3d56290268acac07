/*
 * Exposes the popup's vertical offset dimension resource id as a constant.
 */
package qb.res;

import com.tencent.mtt.R;

public class Dimens {

    public static final int popupOffsetY = R.dimen.popup_offset_y;
}
