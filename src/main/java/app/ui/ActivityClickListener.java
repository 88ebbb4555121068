/*
 * Handles one click for several screens, with the branch picked by an integer kind fixed at
 * construction. The target object is cast to the matching screen or adapter type inside each
 * branch. Kinds 0, 2 and 3 close their activity, and kind 1 shows a loading spinner, disables the
 * play button and launches a stream loader in the activity's coroutine scope. Kind 4 builds and
 * shows a dialog for creating a new profile. Kind 5 and every other value invoke the "more"
 * listener of a poster-row or series-card adapter. The cast only happens on click, so a kind that
 * does not match the target's type fails there with a ClassCastException, not at construction.
 */
package app.ui;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pellanor.app.EditProfileActivity;
import com.pellanor.app.LearningDetailActivity;
import com.pellanor.app.PhoneCoursesListActivity;
import com.pellanor.app.PhoneLearningCategoryActivity;
import com.pellanor.app.ProfileSelectorActivity;
import com.pellanor.app.models.UserProfile;

import app.ui2.MoreCardHolder;
import app.ui2.MoreCardViewHolder;
import app.ui2.PosterRowAdapter;
import app.ui2.SeriesCardAdapter;

import kotlin.collections.CollectionsKt;
import coroutines.CoroutineLauncher;
import functions.Cancelable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ActivityClickListener implements View.OnClickListener {

    /**
     * Must agree with the runtime type of target; any value other than 0 to 5 falls into the
     * branch that expects a SeriesCardAdapter.
     */
    public final int kind;

    /**
     * The screen or adapter this listener acts on, kept as Object and cast per kind inside
     * onClick.
     */
    public final Object target;

    public ActivityClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                EditProfileActivity activity = (EditProfileActivity) this.target;
                int state = EditProfileActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
            case 1: {
                LearningDetailActivity activity = (LearningDetailActivity) this.target;
                int state = LearningDetailActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Both views are late-initialized fields, so a click before they are set throws
                // the uninitialized-property exception, not a NullPointerException.
                View view = activity.loadingSpinner;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingSpinner");
                    throw null;
                }
                // 0 is View.VISIBLE, so the spinner shows while the loader runs.
                view.setVisibility(0);
                TextView textView = activity.playButton;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                    throw null;
                }
                // Disabling the button keeps further clicks from launching a second loader while
                // the first is still pending.
                textView.setEnabled(false);
                LearningStreamLoader2 loader = new LearningStreamLoader2(activity, null);
                // The loader runs in the activity's own scope, so its lifetime follows that scope
                // and not this listener.
                CoroutineLauncher.launch(activity.scope, loader);
                return;
            }
            case 2: {
                PhoneCoursesListActivity activity = (PhoneCoursesListActivity) this.target;
                int state = PhoneCoursesListActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
            case 3: {
                PhoneLearningCategoryActivity activity = (PhoneLearningCategoryActivity) this.target;
                int requestCode = PhoneLearningCategoryActivity.defaultRequestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
            case 4: {
                final ProfileSelectorActivity activity = (ProfileSelectorActivity) this.target;
                Map colorMap = ProfileSelectorActivity.colorMap;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Gathers the avatar of every existing profile into a set, so each candidate key
                // below is checked in constant time; the list is pre-sized to the profile count,
                // or 10 when the iterable reports no size.
                Iterable<UserProfile> iterable = activity.profiles;
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (UserProfile userProfile : iterable) {
                    arrayList.add(userProfile.getAvatar());
                }
                Set usedAvatars = CollectionsKt.toSet(arrayList);
                // Keys are tried in the map's iteration order; for example, with keys A, B, C and
                // profiles using A and C, B is chosen.
                Iterator<String> iterator = ProfileSelectorActivity.avatarColors.keySet().iterator();
                // Primer avatar que ningún perfil usa todavía; si no queda ninguno, "green".
                String freeAvatar = null;
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    if (!usedAvatars.contains(next)) {
                        freeAvatar = next;
                        break;
                    }
                }
                String avatar = freeAvatar;
                if (freeAvatar == null) {
                    avatar = "green";
                }
                // The suggested name is the profile count plus one, so with two profiles the field
                // starts as "Perfil 3".
                final String defaultName = "Perfil " + (activity.profiles.size() + 1);
                // The sizes below are dp values multiplied by the screen density and truncated to
                // whole pixels; at density 2.75, 24 dp becomes 66 px, 16 dp becomes 44 px and 12
                // dp becomes 33 px.
                float density = activity.getResources().getDisplayMetrics().density;
                LinearLayout container = new LinearLayout(activity);
                // 1 is LinearLayout.VERTICAL, which stacks the name field, the label and the
                // avatar grid.
                container.setOrientation(1);
                int largePadding = (int) (24 * density);
                int mediumPadding = (int) (16 * density);
                container.setPadding(largePadding, mediumPadding, largePadding, 0);
                final EditText editText = new EditText(activity);
                editText.setText(defaultName);
                editText.setHint("Nombre del perfil");
                editText.setTextColor(-1);
                editText.setHintTextColor(-7829368);
                // Selecting the prefilled name lets the first keystroke replace it.
                editText.selectAll();
                int smallPadding = (int) (12 * density);
                editText.setPadding(mediumPadding, smallPadding, mediumPadding, smallPadding);
                container.addView(editText);
                TextView label = new TextView(activity);
                label.setText("Elige un avatar");
                label.setTextSize(13.0f);
                label.setTextColor(Color.parseColor("#888888"));
                // -2 is WRAP_CONTENT for both width and height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.topMargin = smallPadding;
                params.bottomMargin = (int) (8 * density);
                label.setLayoutParams(params);
                container.addView(label);
                // Shared mutable holder for the chosen emoji, starting with a null element; the
                // same instance goes to every cell's click listener and to the Create button
                // listener, which is how a pick reaches profile creation.
                final Ref.ObjectRef selectedEmoji = new Ref.ObjectRef();
                GridLayout grid = new GridLayout(activity);
                // Five columns, so the emoji list wraps after every fifth entry.
                grid.setColumnCount(5);
                // Holds every emoji cell, so each cell's listener can reach all of its siblings.
                final ArrayList emojiViews = new ArrayList();
                for (final String emoji : (List<String>) ProfileSelectorActivity.avatarEmojis) {
                    TextView emojiView = new TextView(activity);
                    emojiView.setText(emoji);
                    emojiView.setTextSize(24.0f);
                    // 17 is Gravity.CENTER.
                    emojiView.setGravity(17);
                    int size = (int) (44 * density);
                    GridLayout.LayoutParams gridParams = new GridLayout.LayoutParams();
                    gridParams.width = size;
                    gridParams.height = size;
                    gridParams.bottomMargin = (int) (4 * density);
                    gridParams.rightMargin = (int) (4 * density);
                    emojiView.setLayoutParams(gridParams);
                    // Focusable as well as clickable, so the cells can take key focus as well as
                    // touch clicks.
                    emojiView.setFocusable(true);
                    emojiView.setClickable(true);
                    GradientDrawable background = new GradientDrawable();
                    background.setShape(GradientDrawable.RECTANGLE);
                    // Eight radii, an x and a y value for each of the four corners, all 6 dp.
                    float[] corners = new float[8];
                    for (int j = 0; j < 8; j++) {
                        corners[j] = 6 * density;
                    }
                    background.setCornerRadii(corners);
                    background.setColor(Color.parseColor("#1A1A1A"));
                    emojiView.setBackground(background);
                    // Each listener gets the shared holder, its own emoji, the list of all cells
                    // and the cell itself; the list is still filling here, but the dialog is shown
                    // only after the loop, so the list is complete before any click can happen.
                    emojiView.setOnClickListener(new AvatarClickListener(selectedEmoji, emoji, emojiViews, emojiView, 2));
                    emojiViews.add(emojiView);
                    grid.addView(emojiView);
                }
                ScrollView scroll = new ScrollView(activity);
                // The grid scrolls inside a box 100 dp tall; with 44 dp cells plus 4 dp bottom
                // margins, about two rows of five are visible at once.
                scroll.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (100 * density)));
                scroll.addView(grid);
                container.addView(scroll);
                // Create hands the text field, the activity, the free avatar key, the emoji holder
                // and the default name to CreateProfileListener; Cancel has no listener and only
                // dismisses the dialog.
                new AlertDialog.Builder(activity).setTitle("Nuevo Perfil").setView(container)
                        .setPositiveButton("Crear", new CreateProfileListener(editText, activity, avatar, selectedEmoji, defaultName))
                        .setNegativeButton("Cancelar", null).show();
                return;
            }
            case 5: {
                PosterRowAdapter adapter = (PosterRowAdapter) this.target;
                int viewType = MoreCardViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // A null listener makes the click do nothing.
                Cancelable cancelable = adapter.moreListener;
                if (cancelable != null) {
                    cancelable.invoke();
                    return;
                }
                return;
            }
            default: {
                SeriesCardAdapter adapter = (SeriesCardAdapter) this.target;
                int viewType = MoreCardHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // Same as kind 5 but on the series-card adapter; a null listener is ignored here
                // too.
                Cancelable cancelable = adapter.moreListener;
                if (cancelable != null) {
                    cancelable.invoke();
                    return;
                }
                return;
            }
        }
    }
}
