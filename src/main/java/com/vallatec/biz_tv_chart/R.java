package com.vallatec.biz_tv_chart;

public final class R {
    private R() {}
}
