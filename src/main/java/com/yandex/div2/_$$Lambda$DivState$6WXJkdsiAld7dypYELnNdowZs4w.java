/*
 * Wraps the static list check DivState._lambda$6WXJkdsiAld7dypYELnNdowZs4w as a ListValidator,
 * exposed through one shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivState$6WXJkdsiAld7dypYELnNdowZs4w implements ListValidator {
    public static final _$$Lambda$DivState$6WXJkdsiAld7dypYELnNdowZs4w INSTANCE = new _$$Lambda$DivState$6WXJkdsiAld7dypYELnNdowZs4w();

    private _$$Lambda$DivState$6WXJkdsiAld7dypYELnNdowZs4w() {}

    @Override
    public final boolean isValid(List list) {
        // Passes the list on unchanged; the static method's boolean is the verdict.
        return DivState._lambda$6WXJkdsiAld7dypYELnNdowZs4w(list);
    }
}
