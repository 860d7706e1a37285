package com.alipay.sdk.app;

/** Test-only: makes the billing stand-in answer paid ("9000") or, by default, unpaid ("6001"). */
public final class PaidForTests {
    private PaidForTests() {
    }

    public static void setPaid(boolean paid) {
        PayTask.resultStatus = paid ? "9000" : "6001";
    }
}
