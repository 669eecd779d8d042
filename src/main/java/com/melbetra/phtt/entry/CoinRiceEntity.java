/*
 * Wraps one list named coin. Its element type is the CoinBuyEntity imported from
 * com.melrinex.phtt.bean, not the class of the same name in this package.
 */
package com.melbetra.phtt.entry;

import java.util.List;
import com.melrinex.phtt.bean.CoinBuyEntity;

public class CoinRiceEntity {

    /**
     * coin : [{"gold":"100","diamond":"50","coin":"100","diamond_to_gold":true,"is_best":true},{"gold":"500","diamond":"250","coin":"500","diamond_to_gold":true,"is_best":false},{"gold":"1000","diamond":"500","coin":"1000","diamond_to_gold":true,"is_best":false},{"gold":"5000","diamond":"2500","coin":"5000","diamond_to_gold":true,"is_best":false}]
     */

    public List<CoinBuyEntity> coin;
}
