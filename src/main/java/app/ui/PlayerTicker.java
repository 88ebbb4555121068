/*
 * Runs one of three repeating UI updates for PlayerActivity, chosen by mode, and each update
 * reschedules itself on an activity Handler after every run. The bandwidth readout repeats every
 * 500 ms, the two learning subtitle lines every 200 ms, and the next-episode picker and countdown
 * every second. Each pass reads player state straight from the activity's fields and writes back
 * to its views and flags, so it must run on the main thread. It keeps repeating until the activity
 * removes it from the matching handler.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.ui.PlayerView;

import com.pellanor.app.PlayerActivity;
import com.pellanor.app.models.Episode;

import java.util.Arrays;

import org.videolan.libvlc.MediaPlayer;

public final class PlayerTicker implements Runnable {
    // 0: bitrate display, 1: dual subtitles, otherwise: "next episode" picker
    public final int mode;

    public final PlayerActivity player;

    public PlayerTicker(int i, PlayerActivity playerActivity) {
        this.mode = i;
        this.player = playerActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PlayerActivity playerActivity = this.player;
                DefaultBandwidthMeter defaultBandwidthMeter = playerActivity.bandwidthMeter;
                // A missing meter reads as 0, which falls into the loading branch.
                long bitrateEstimate = defaultBandwidthMeter == null ? 0 : defaultBandwidthMeter.getBitrateEstimate();
                if (bitrateEstimate > 0) {
                    // The estimate is in bits per second, so dividing by one million gives
                    // megabits; for example, 2,500,000 becomes 2.5 and is shown as "2.5 Mb/s".
                    // String.format uses the default locale, so the decimal separator can be a
                    // comma.
                    double d = bitrateEstimate / 1000000.0d;
                    TextView textView = playerActivity.loadingText;
                    if (textView != null) {
                        String str = String.format("%.1f Mb/s", Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1));
                        textView.setText(str);
                    }
                } else {
                    TextView textView2 = playerActivity.loadingText;
                    if (textView2 != null) {
                        textView2.setText("Cargando...");
                    }
                }
                // This readout reschedules through controllerHideHandler, not through a handler of
                // its own, so stopping it means removing this runnable from that handler.
                playerActivity.controllerHideHandler.postDelayed(this, 500L);
                break;
            case 1:
                PlayerActivity playerActivity2 = this.player;
                Player player = playerActivity2.exoPlayer;
                if (player != null) {
                    long currentPosition = player.getCurrentPosition();
                    // Both cue lists are searched at the same playback position, so the two lines
                    // stay in step; a list with no cue at that position hides its own view only.
                    SubtitleCue cueAt = CueUtils.findCueAt(playerActivity2.subtitlesEn, currentPosition);
                    SubtitleCue cueAt2 = CueUtils.findCueAt(playerActivity2.subtitlesEs, currentPosition);
                    TextView textView3 = playerActivity2.learningSubtitleView;
                    if (textView3 != null) {
                        if (cueAt != null) {
                            textView3.setText(cueAt.text);
                            textView3.setVisibility(0);
                        } else {
                            // INVISIBLE rather than GONE keeps the view's space, so the layout
                            // does not shift between cues.
                            textView3.setVisibility(4);
                        }
                    }
                    TextView textView4 = playerActivity2.learningTranslationView;
                    if (textView4 != null) {
                        if (cueAt2 != null) {
                            textView4.setText(cueAt2.text);
                            textView4.setVisibility(0);
                        } else {
                            textView4.setVisibility(4);
                        }
                    }
                }
                // Rescheduling happens even when there is no player, so polling continues until a
                // player appears.
                playerActivity2.subtitleHandler.postDelayed(this, 200L);
                break;
            default:
                final PlayerActivity playerActivity3 = this.player;
                showPicker:
                if (!playerActivity3.pickerDismissed && !playerActivity3.pickerVisible && !playerActivity3.loadingNext && playerActivity3.hasNextEpisode() && !playerActivity3.pendingFlag) {
                    long length;
                    long time;
                    // vlcReady picks which engine is queried. A missing player for that engine
                    // skips building, but the run still falls through to the countdown and the
                    // reschedule.
                    if (playerActivity3.vlcReady) {
                        MediaPlayer mediaPlayer = playerActivity3.vlcPlayer;
                        if (mediaPlayer == null) {
                            break showPicker;
                        }
                        length = mediaPlayer.getLength();
                        time = mediaPlayer.getTime();
                    } else {
                        Player exoPlayer = playerActivity3.exoPlayer;
                        if (exoPlayer == null) {
                            break showPicker;
                        }
                        length = exoPlayer.getDuration();
                        time = exoPlayer.getCurrentPosition();
                    }
                    // Offer the next episode during the last 30 seconds
                    if (length > 0 && length - time <= 30000) {
                        // The next episode is the entry right after currentEpisodeIndex in
                        // episodes, and hasNextEpisode is checked again before the get.
                        Episode episodeNextEpisode = playerActivity3.hasNextEpisode() ? (Episode) playerActivity3.episodes.get(playerActivity3.currentEpisodeIndex + 1) : null;
                        if (episodeNextEpisode != null) {
                            // pickerVisible is set first so later ticks skip this branch.
                            // upNextSeconds starts at 30 and is replaced by the real remaining
                            // time in the countdown block further down in this same run.
                            playerActivity3.pickerVisible = true;
                            playerActivity3.upNextSeconds = 30;
                            final float f = playerActivity3.getResources().getDisplayMetrics().density;
                            // dp is built from the display density; every size below passes
                            // through it and is truncated to an int.
                            DpConverter dp = new DpConverter(f);
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setColor(Color.parseColor("#CC1A2332"));
                            gradientDrawable.setCornerRadius(((Number) dp.invoke(12)).intValue());
                            LinearLayout linearLayout = new LinearLayout(playerActivity3);
                            linearLayout.setOrientation(1);
                            linearLayout.setBackground(gradientDrawable);
                            linearLayout.setPadding(((Number) dp.invoke(20)).intValue(), ((Number) dp.invoke(16)).intValue(), ((Number) dp.invoke(20)).intValue(), ((Number) dp.invoke(16)).intValue());
                            playerActivity3.pickerLayout = linearLayout;
                            TextView textView5 = new TextView(playerActivity3);
                            textView5.setText("Siguiente en " + playerActivity3.upNextSeconds);
                            textView5.setTextColor(Color.parseColor("#FFAAAAAA"));
                            textView5.setTextSize(2, 13.0f);
                            playerActivity3.pickerStatus = textView5;
                            ViewGroup pickerGroup = playerActivity3.pickerLayout;
                            pickerGroup.addView(playerActivity3.pickerStatus);
                            String title = episodeNextEpisode.getTitle();
                            // A null title falls back to "Episodio" plus the number, so episode 5
                            // reads "E5 · Episodio 5".
                            String strValueOf = title == null ? "Episodio " + episodeNextEpisode.getEpisodeNumber() : title;
                            TextView textView6 = new TextView(playerActivity3);
                            textView6.setText("E" + episodeNextEpisode.getEpisodeNumber() + " · " + strValueOf);
                            textView6.setTextColor(-1);
                            textView6.setTextSize(2, 15.0f);
                            textView6.setTypeface(Typeface.DEFAULT_BOLD);
                            textView6.setMaxLines(1);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                            layoutParams.topMargin = ((Number) dp.invoke(4)).intValue();
                            textView6.setLayoutParams(layoutParams);
                            ViewGroup pickerGroup2 = playerActivity3.pickerLayout;
                            pickerGroup2.addView(textView6);
                            GradientDrawable gradientDrawable2 = new GradientDrawable();
                            gradientDrawable2.setColor(Color.parseColor("#FFE50914"));
                            gradientDrawable2.setCornerRadius(((Number) dp.invoke(8)).intValue());
                            TextView textView7 = new TextView(playerActivity3);
                            textView7.setText("▶  Reproducir ahora");
                            textView7.setTextColor(-1);
                            textView7.setTextSize(2, 13.0f);
                            textView7.setTypeface(Typeface.DEFAULT_BOLD);
                            textView7.setBackground(gradientDrawable2);
                            textView7.setPadding(((Number) dp.invoke(16)).intValue(), ((Number) dp.invoke(10)).intValue(), ((Number) dp.invoke(16)).intValue(), ((Number) dp.invoke(10)).intValue());
                            textView7.setGravity(17);
                            textView7.setFocusable(true);
                            textView7.setClickable(true);
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
                            layoutParams2.topMargin = ((Number) dp.invoke(12)).intValue();
                            textView7.setLayoutParams(layoutParams2);
                            textView7.setOnClickListener(new PlayerActionClickListener(6, playerActivity3));
                            textView7.setOnFocusChangeListener(new FocusHighlightListener2(9, dp));
                            playerActivity3.pickerNextButton = textView7;
                            ViewGroup pickerGroup3 = playerActivity3.pickerLayout;
                            pickerGroup3.addView(playerActivity3.pickerNextButton);
                            // Gravity 8388693 is BOTTOM|END, so the card sits in the lower
                            // trailing corner, inset by the right and bottom margins.
                            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-2, -2, 8388693);
                            layoutParams3.rightMargin = ((Number) dp.invoke(48)).intValue();
                            layoutParams3.bottomMargin = ((Number) dp.invoke(80)).intValue();
                            ViewGroup rootLayout = playerActivity3.rootLayout;
                            // With no root layout, the picker is still marked visible but is never
                            // attached, so later ticks only update its detached status text.
                            if (rootLayout != null) {
                                rootLayout.addView(playerActivity3.pickerLayout, layoutParams3);
                            }
                            View nextButton = playerActivity3.pickerNextButton;
                            if (nextButton != null) {
                                // Focus moves to the play-now button and the player controller is
                                // hidden, so the card is the focused element and is not covered.
                                nextButton.requestFocus();
                            }
                            PlayerView playerView = playerActivity3.playerView;
                            if (playerView != null) {
                                playerView.hideController();
                            }
                        }
                    }
                }
                if (playerActivity3.pickerVisible && playerActivity3.pickerVisible && !playerActivity3.pickerDismissed) {
                    Player exoPlayer2 = playerActivity3.exoPlayer;
                    MediaPlayer vlcPlayer2 = playerActivity3.vlcPlayer;
                    boolean useVlc = playerActivity3.vlcReady;
                    if (useVlc ? vlcPlayer2 != null : exoPlayer2 != null) {
                        long duration = useVlc ? vlcPlayer2.getLength() : exoPlayer2.getDuration();
                        long currentPosition2 = useVlc ? vlcPlayer2.getTime() : exoPlayer2.getCurrentPosition();
                        if (duration > 0) {
                            // Remaining time is counted in whole seconds, truncated toward zero
                            // and floored at 0. For example, a duration of 1,500,000 ms at
                            // 1,475,500 ms gives 24, and a position past the end gives 0.
                            int remaining = (int) ((duration - currentPosition2) / 1000);
                            playerActivity3.upNextSeconds = remaining < 0 ? 0 : remaining;
                            TextView textView8 = playerActivity3.pickerStatus;
                            if (textView8 != null) {
                                textView8.setText("Siguiente en " + playerActivity3.upNextSeconds);
                            }
                        }
                    }
                }
                // The run is rescheduled every second whichever branch ran, so the picker check
                // repeats until the activity removes this runnable from tickHandler.
                playerActivity3.tickHandler.postDelayed(this, 1000L);
                break;
        }
    }
}
