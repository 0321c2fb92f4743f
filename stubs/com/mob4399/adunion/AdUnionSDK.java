/*
 * Stand-in for the ad network's SDK, which no registry serves: it answers as the SDK does, at
 * once and on the main looper, with plain placeholder views instead of real ads.
 */
package com.mob4399.adunion;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mob4399.adunion.listener.OnAuInitListener;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.function.Consumer;

public class AdUnionSDK {
    private static final LinkedList<String> outcomes = new LinkedList<String>();

    public static void init(Context context, AdUnionParams params, OnAuInitListener listener) {
        answer(listener::onSucceed, listener::onFailed);
    }

    /**
     * For tests: the next calls (init, or loading any ad) fail, one a message; a null message lets
     * its call succeed.
     */
    public static void failNext(String... messages) {
        outcomes.clear();
        outcomes.addAll(Arrays.asList(messages));
    }

    /**
     * Answers a call on the main looper: onFailure with the next failure a test asked for, else
     * onSuccess.
     */
    static void answer(Runnable onSuccess, Consumer<String> onFailure) {
        String failure = outcomes.poll();
        post(() -> {
            if (failure != null) {
                onFailure.accept(failure);
            } else {
                onSuccess.run();
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * A solid placeholder with a word; with onClose, a tap closes it as the ad's close button would.
     */
    static TextView adView(Context context, String word, int color, Runnable onClose) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        if (onClose != null) {
            view.setOnClickListener(v -> {
                ((ViewGroup) view.getParent()).removeView(view);
                onClose.run();
            });
        }
        return view;
    }
}
