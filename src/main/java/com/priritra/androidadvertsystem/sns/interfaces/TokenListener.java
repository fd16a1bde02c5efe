/*
 * Callback run by CheckTokenUtils.updataToken once Globally.token holds an unexpired token.
 */
package com.priritra.androidadvertsystem.sns.interfaces;

public interface TokenListener {
    void request();
}
