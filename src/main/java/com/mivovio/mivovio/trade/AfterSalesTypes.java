/*
 * Maps an after-sales type code to a localized label: 1 gives the return-money string, 2 and 3
 * share the return-all string, and any other value gives the unknown-status string.
 */
package com.mivovio.mivovio.trade;

import com.blankj.utilcode.util.StringUtils;
import com.mivovio.mivovio.R;

public final class AfterSalesTypes {

    public static String getAfterSalesTypeText(int type) {
        switch (type) {
            case 1:
                return StringUtils.getString(R.string.text_after_sales_return_money);
            case 2:
            case 3:
                return StringUtils.getString(R.string.text_after_sales_return_all);
            default:
                return StringUtils.getString(R.string.unknown_status);
        }
    }


}
