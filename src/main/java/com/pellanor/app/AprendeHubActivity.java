/*
 * Shows a learning hub with two cards that open other screens through AprendeHubNavListener. The
 * first card gets focus once it is laid out. Back returns to HomeBrowseActivity instead of the
 * previous screen.
 */
package com.pellanor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import app.ui.AprendeHubNavListener;
import app.ui.FocusRunnable;

public final class AprendeHubActivity extends Activity {
   public static final int defaultMode = 0;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.getWindow().addFlags(128);
      this.getWindow().getDecorView().setSystemUiVisibility(4102);
      this.setContentView((int) R.layout.activity_aprende_hub);
      LinearLayout playinglesCard = (LinearLayout) this.findViewById(R.id.cardPlayingles);
      playinglesCard.setOnClickListener(new AprendeHubNavListener(this, 0));
      // Focus is requested in a posted runnable, so it is applied after the card has been attached
      // and laid out.
      playinglesCard.post((Runnable) (new FocusRunnable(playinglesCard, 0)));
      ((LinearLayout) this.findViewById(R.id.cardCursos)).setOnClickListener(new AprendeHubNavListener(this, 1));
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      if (keyCode == 4) {
         Intent intent = new Intent(this, HomeBrowseActivity.class);
         // 603979776 is FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP, so an existing home
         // instance is reused and the screens above it are cleared.
         intent.addFlags(603979776);
         this.startActivity(intent);
         this.finish();
         // Zero resources turn off the exit transition animation.
         this.overridePendingTransition(0, 0);
         return true;
      } else {
         return super.onKeyDown(keyCode, event);
      }
   }
}
