/*
 * Click listener that forwards to onDelayClick but drops clicks arriving under 2 ms after the last
 * forwarded handler returned; timer starts at 0, so the first click always passes.
 */
package com.yd.hday.util;

import android.view.View;

public abstract class onDelayClickListener implements View.OnClickListener {
        private long timer;

        @Override
        public void onClick(View v) {
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed >= 2) {
                onDelayClick(v);
                timer = System.currentTimeMillis();
            }
        }

        protected abstract void onDelayClick(View v);
}
