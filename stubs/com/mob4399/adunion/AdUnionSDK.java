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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mob4399.adunion.listener.OnAuInitListener;

import java.util.Arrays;
import java.util.LinkedList;

public class AdUnionSDK {
    private static final LinkedList<String> outcomes = new LinkedList<String>();

    public static void init(Context context, AdUnionParams params, final OnAuInitListener listener) {
        final String failure = nextFailure();
        post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    listener.onFailed(failure);
                } else {
                    listener.onSucceed();
                }
            }
        });
    }

    /**
     * For tests: the next calls (init, or loading any ad) fail, one a message; a null message lets
     * its call succeed.
     */
    public static void failNext(String... messages) {
        outcomes.clear();
        outcomes.addAll(Arrays.asList(messages));
    }

    static String nextFailure() {
        return outcomes.poll();
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * A solid placeholder with a word; with onClose, a tap closes it as the ad's close button would.
     */
    static View adView(Context context, String word, int color, final Runnable onClose) {
        final TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        if (onClose == null) {
            return view;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                onClose.run();
            }
        });
        return view;
    }
}
