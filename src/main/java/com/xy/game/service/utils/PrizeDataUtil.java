package com.xy.game.service.utils;

import com.xy.game.service.bean.SignInitData;

import java.util.ArrayList;
import java.util.List;

/**
 * 新用户注册得到的奖励（优惠券等）
 */
public class PrizeDataUtil {

    private static PrizeDataUtil mInstance;

    private List<SignInitData.PrizeData.PrizeInfo> mPrizeData = new ArrayList<>();

    private PrizeDataUtil() {
    }

    public static synchronized PrizeDataUtil getInstance() {
        if (mInstance == null) {
            mInstance = new PrizeDataUtil();
        }
        return mInstance;
    }

    public void setPrizeData(List<SignInitData.PrizeData.PrizeInfo> prizeData) {
        mPrizeData = prizeData;
    }
}
