package com.alipay.sdk.app;

/** Test code only: makes the billing stand-in answer paid, or unpaid again. */
public final class PaidPayTask {

    private PaidPayTask() {
    }

    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }
}
