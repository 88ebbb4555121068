/*
 * Runs an anime browse screen that is driven by a remote or D-pad. onCreate binds the views,
 * builds the section tab bar and styles the profile button from shared preferences. It then
 * attaches a HomeAdapter to the vertical main list, shows the spinner and starts the loader
 * coroutine in a scope tied to the main thread. dispatchKeyEvent takes key presses and moves focus
 * between the header buttons, the section tabs and the first row, jumps back to the top from
 * deeper rows, and stops left and right at the ends of a row. onDestroy stops the hero banner's
 * auto-scroll, detaches the tabs and cancels the scope. mainList, homeAdapter and the other
 * lateinit-style fields must be bound in onCreate before any key handler or onDestroy runs, or an
 * uninitialized-property exception is thrown.
 */
package com.pellanor.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.b_2;
import androidx.activity.e_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.m_2;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import vocabulary.VocabularyHelpers;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.CoroutineDispatcher;

import app.ui.AnimeBrowseClickHandler;
import app.ui.AnimeBrowseLoader2;
import app.ui.AnimeSectionHandler;
import app.ui.FocusHighlightListener2;
import app.ui.HeroClickListener;
import app.ui.ScrollVisibilityListener;
import app.ui.TabBarController;
import app.ui.TabFocusListener;

import app.ui2.HeroBannerViewHolder;
import app.ui2.HomeAdapter;

public final class AnimeBrowseActivity extends Activity {
   public ProgressBar loadingSpinner;
   public TextView errorText;
   public RecyclerView mainList;
   public HomeAdapter homeAdapter;
   /**
    * Stays null when the layout has no btnScrollTop view, which is why scrollMainListToTop checks
    * it before hiding it.
    */
   public View scrollTopButton;
   public LinearLayout sectionTabsContainer;
   /**
    * May be null; on Up from the tabs the logoButton is looked up as a fallback.
    */
   public View searchButton;
   public ImageView heroBackdrop;
   public Integer savedRow;
   public Integer savedColumn;
   public String sectionKey;
   public boolean autoFocus = true;
   public Integer pendingRow;
   public Integer pendingColumn;
   public TabBarController sectionTabs;
   /**
    * Created in the constructor and cancelled in onDestroy, so the loader launched in onCreate
    * cannot outlive the activity.
    */
   public final CoroutineScope scope;
   public static final int defaultSection = 0;

   public AnimeBrowseActivity() {
      super();
      CoroutineDispatcher dispatcher = Dispatchers.getDefault();
      MainCoroutineDispatcher mainContext = Dispatchers.getMain();
      // The scope is bound to the main dispatcher, so coroutines launched in it resume on the UI
      // thread and may touch views.
      this.scope = CoroutineScopeKt.CoroutineScope(mainContext);
   }

   /**
    * Walks up from view itself, so a view counts as its own descendant and isDescendantOf(v, v) is
    * true. The walk ends when getParent() is no longer a View, as at the top of the window, and
    * returns false for a null view.
    */
   public static boolean isDescendantOf(View view, View parent) {
      View current = view;

      while (current != null) {
         if (Intrinsics.areEqual(current, parent)) {
            return true;
         }

         ViewParent viewParent = current.getParent();
         current = viewParent instanceof View ? (View) viewParent : null;
      }

      return false;
   }

   // Nearest enclosing RecyclerView other than the main list, i.e. the row the view sits in
   public final RecyclerView findParentRecyclerView(View view) {
      // The walk starts at view itself, so a nested RecyclerView passed in is returned as is.
      // mainList is stepped over and the climb goes on past it, so a view inside only mainList
      // gives null. mainList is read only when a RecyclerView is met.
      View current = view;

      while (current != null) {
         if (current instanceof RecyclerView) {
            RecyclerView list = this.mainList;
            if (list == null) {
               Intrinsics.throwUninitializedPropertyAccessException("mainList");
               throw null;
            }

            if (!Intrinsics.areEqual(current, list)) {
               return (RecyclerView) current;
            }
         }

         ViewParent parent = current.getParent();
         current = parent instanceof View ? (View) parent : null;
      }

      return null;
   }

   public final boolean isInsideSectionTabs(View view) {
      // Fails fast if called before onCreate has bound the container.
      LinearLayout container = this.sectionTabsContainer;
      if (container == null) {
         Intrinsics.throwUninitializedPropertyAccessException("sectionTabsContainer");
         throw null;
      }

      return isDescendantOf(view, container);
   }

   public final void scrollMainListToTop() {
      RecyclerView list = this.mainList;
      if (list == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mainList");
         throw null;
      } else {
         // Jumps without animation. The runnable is posted to the list's queue, so it runs on a
         // later turn of the UI thread, after this scroll request.
         list.scrollToPosition(0);
         View listView = this.mainList;
         if (listView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainList");
            throw null;
         } else {
            listView.post((Runnable) (new b_2(6, this)));
            View scrollTop = this.scrollTopButton;
            if (scrollTop != null) {
               // 8 is View.GONE; the button is hidden at once rather than waiting for the scroll
               // listener.
               scrollTop.setVisibility(8);
            }

         }
      }
   }

   @Override
   public boolean dispatchKeyEvent(KeyEvent event) {
      Intrinsics.checkNotNullParameter(event, "event");
      // Action 0 is ACTION_DOWN. Key-up and repeat-group events pass straight through, so each
      // press is routed once.
      if (event.getAction() != 0) {
         return super.dispatchKeyEvent(event);
      } else {
         View focused = this.getCurrentFocus();
         if (focused == null) {
            return super.dispatchKeyEvent(event);
         } else {
            RecyclerView mainList2;
            int position;
            View itemView;
            switch (event.getKeyCode()) {
               // Key code 4 is BACK and closes this screen directly.
               case 4:
                  this.finish();
                  return true;
               // Key code 19 is DPAD_UP. From the tabs, focus goes to the search button or else
               // the logo, and the key is consumed even when neither exists.
               case 19:
                  if (this.isInsideSectionTabs(focused)) {
                     View target = this.searchButton;
                     if (target == null) {
                        target = (View) this.findViewById(R.id.logoButton);
                     }

                     if (target != null) {
                        target.requestFocus();
                     }

                     return true;
                  }

                  RecyclerView list = this.mainList;
                  if (list == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("mainList");
                     throw null;
                  }

                  RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
                  LinearLayoutManager llm = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                  if (llm != null) {
                     // findFirstVisibleItemPosition gives -1 on an empty list, which fails the ≥2
                     // test and skips the jump.
                     position = llm.findFirstVisibleItemPosition();
                     // Only the first visible row is checked. For example, if rows 3 to 5 are on
                     // screen and focus is in row 3, Up scrolls to the top instead of moving to
                     // row 2. Focus in row 4 falls through to the checks below.
                     if (position >= 2) {
                        mainList2 = this.mainList;
                        if (mainList2 == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("mainList");
                           throw null;
                        }

                        RecyclerView.ViewHolder holder;
                        if ((holder = mainList2.findViewHolderForAdapterPosition(position)) != null) {
                           itemView = holder.itemView;
                        } else {
                           itemView = null;
                        }

                        // Up from a row further down the list jumps back to the top
                        if (itemView != null && isDescendantOf(focused, itemView)) {
                           this.scrollMainListToTop();
                           return true;
                        }
                     }
                  }

                  RecyclerView firstList = this.mainList;
                  if (firstList == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("mainList");
                     throw null;
                  }

                  RecyclerView.ViewHolder firstHolder;
                  if ((firstHolder = firstList.findViewHolderForAdapterPosition(0)) != null) {
                     itemView = firstHolder.itemView;
                  } else {
                     itemView = null;
                  }

                  // Up from inside row 0, the hero or the first row, moves to the tabs; it is
                  // consumed even if sectionTabs is null.
                  if (itemView != null && isDescendantOf(focused, itemView)) {
                     TabBarController tabs;
                     if ((tabs = this.sectionTabs) != null) {
                        tabs.focusTabs();
                     }

                     return true;
                  }

                  return super.dispatchKeyEvent(event);
               // Key code 20 is DPAD_DOWN. From any of the three header buttons, focus drops to
               // the tabs rather than to the list.
               case 20:
                  if (focused.getId() == R.id.btnSearch || focused.getId() == R.id.logoButton || focused.getId() == R.id.btnProfile) {
                     TabBarController tabBar;
                     if ((tabBar = this.sectionTabs) != null) {
                        tabBar.focusTabs();
                     }

                     return true;
                  }

                  if (this.isInsideSectionTabs(focused)) {
                     mainList2 = this.mainList;
                     if (mainList2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainList");
                        throw null;
                     }

                     RecyclerView.ViewHolder firstRow;
                     // If row 0 is the hero banner, the banner places focus itself; otherwise
                     // focus goes to the first attached card of the row's inner list, or to the
                     // row view when there is no inner list or it has no children.
                     if ((firstRow = mainList2.findViewHolderForAdapterPosition(0)) instanceof HeroBannerViewHolder) {
                        ((HeroBannerViewHolder) firstRow).scrollToCurrent();
                        return true;
                     }

                     // When row 0 is not laid out, findViewHolderForAdapterPosition gives null and
                     // the key goes to default handling.
                     if (firstRow != null) {
                        ViewGroup rowList = (RecyclerView) firstRow.itemView.findViewById(R.id.rowRecyclerView);
                        View firstCard;
                        if (rowList == null || (firstCard = rowList.getChildAt(0)) == null) {
                           firstCard = firstRow.itemView;
                        }

                        firstCard.requestFocus();
                        return true;
                     }
                  }

                  return super.dispatchKeyEvent(event);
               // Key code 21 is DPAD_LEFT. Inside the tabs the default horizontal focus search
               // applies.
               case 21:
                  if (this.isInsideSectionTabs(focused)) {
                     return super.dispatchKeyEvent(event);
                  }

                  mainList2 = this.findParentRecyclerView(focused);
                  if (mainList2 != null) {
                     View parentItem = null;
                     View childView = focused;

                     // Climbs to the view whose parent is the row list, since only a direct child
                     // of the list has an adapter position.
                     while (childView != null) {
                        if (Intrinsics.areEqual(childView.getParent(), mainList2)) {
                           parentItem = childView;
                           break;
                        }

                        ViewParent parent = childView.getParent();
                        childView = parent instanceof View ? (View) parent : null;
                     }

                     if (parentItem != null) {
                        position = mainList2.getChildAdapterPosition(parentItem);
                     } else {
                        // An unresolved item gives -1. Because the test below is "≤ 0", that case
                        // is swallowed like the first card.
                        position = -1;
                     }

                     // Swallow left on the first card of a row
                     if (position <= 0) {
                        return true;
                     }
                  }

                  return super.dispatchKeyEvent(event);
               // Key code 22 is DPAD_RIGHT, the mirror of the left case; a row with no adapter
               // gets default handling.
               case 22:
                  if (this.isInsideSectionTabs(focused)) {
                     return super.dispatchKeyEvent(event);
                  }

                  mainList2 = this.findParentRecyclerView(focused);
                  if (mainList2 != null) {
                     RecyclerView.Adapter adapter = mainList2.getAdapter();
                     if (adapter == null) {
                        return super.dispatchKeyEvent(event);
                     }

                     View parentItem = null;
                     View childView = focused;

                     while (childView != null) {
                        if (Intrinsics.areEqual(childView.getParent(), mainList2)) {
                           parentItem = childView;
                           break;
                        }

                        ViewParent parent = childView.getParent();
                        childView = parent instanceof View ? (View) parent : null;
                     }

                     // Swallow right on the last card of a row
                     if ((parentItem != null ? mainList2.getChildAdapterPosition(parentItem) : -1) >= adapter.getItemCount() - 1) {
                        return true;
                     }
                  }

                  return super.dispatchKeyEvent(event);
               default:
                  return super.dispatchKeyEvent(event);
            }
         }
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Flag 128 is FLAG_KEEP_SCREEN_ON, so the display stays on while browsing.
      this.getWindow().addFlags(128);
      // 4102 combines SYSTEM_UI_FLAG_IMMERSIVE_STICKY (4096), FULLSCREEN (4) and HIDE_NAVIGATION
      // (2).
      this.getWindow().getDecorView().setSystemUiVisibility(4102);
      this.setContentView((int) R.layout.activity_browse_hero);
      View heroView = this.findViewById(R.id.heroBackdropFull);
      // Unlike the views below, this lookup is not null-checked, so heroBackdrop may be null.
      this.heroBackdrop = (ImageView) heroView;
      View view = this.findViewById(R.id.mainList);
      // A missing required view fails here with a clear exception instead of later at first use.
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.mainList = (RecyclerView) view;
      view = this.findViewById(R.id.loadingSpinner);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.loadingSpinner = (ProgressBar) view;
      view = this.findViewById(R.id.errorText);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.errorText = (TextView) view;
      view = this.findViewById(R.id.sectionTabsContainer);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      LinearLayout tabsContainer = (LinearLayout) view;
      this.sectionTabsContainer = tabsContainer;
      TabBarController tabs = new TabBarController(this, tabsContainer, "anime", null, 24);
      // The scope is handed over before attach(this). The controller is stored so that key
      // handling can call focusTabs and onDestroy can detach it.
      tabs.setScope(this.scope);
      this.sectionTabs = tabs;
      tabs.attach(this);
      // The logo lookup is dereferenced directly, so a layout without logoButton throws here.
      this.findViewById(R.id.logoButton).setOnClickListener((View.OnClickListener) (new HeroClickListener(this, 0)));
      View searchView;
      if ((searchView = this.findViewById(R.id.btnSearch)) != null) {
         searchView.setAlpha(0.7F);
         searchView.setOnClickListener((View.OnClickListener) (new HeroClickListener(this, 1)));
         searchView.setOnFocusChangeListener((View.OnFocusChangeListener) (new FocusHighlightListener2(0, this)));
      } else {
         searchView = null;
      }

      this.searchButton = searchView;
      view = this.findViewById(R.id.btnProfile);
      if (view != null) {
         // Mode 0 is MODE_PRIVATE. A missing name shows "Perfil" and a missing avatar key falls
         // back to "blue".
         SharedPreferences prefs = this.getSharedPreferences("pellanor_app", 0);
         String name = prefs.getString("profile_name", (String) null);
         String nameDisplay = name != null ? name : "Perfil";
         String emoji = prefs.getString("profile_emoji", (String) null);
         String avatarKey = prefs.getString("profile_avatar", "blue");
         String avatar = avatarKey != null ? avatarKey : "blue";
         TextView btn = (TextView) view;
         String displayText;
         // For example, emoji "X" with no saved name gives "X Perfil"; with no emoji only the name
         // is shown.
         if (emoji != null) {
            displayText = emoji + ' ' + nameDisplay;
         } else {
            displayText = nameDisplay;
         }

         btn.setText((CharSequence) displayText);
         Map avatars = ProfileSelectorActivity.avatars;
         int bgColor = ProfileSelectorActivity.avatarColor(avatar);
         float density = this.getResources().getDisplayMetrics().density;
         GradientDrawable drawable = new GradientDrawable();
         drawable.setShape(0);
         // Eight values give the x and y radius for each of the four corners, each 6dp in pixels;
         // at density 2.0 every corner is 12px.
         float[] radii = new float[8];

         for (int ix = 0; ix < 8; ++ix) {
            radii[ix] = 6.0F * density;
         }

         drawable.setCornerRadii(radii);
         drawable.setColor(bgColor);
         btn.setBackground(drawable);
         btn.setAlpha(1.0F);
         view.setOnClickListener((View.OnClickListener) (new HeroClickListener(this, 2)));
         // The focus listener receives the avatar colour, so focus styling is based on the same
         // background.
         view.setOnFocusChangeListener((View.OnFocusChangeListener) (new TabFocusListener(bgColor, 0)));
      }

      this.homeAdapter = new HomeAdapter(new AnimeBrowseClickHandler(this, 0), new AnimeSectionHandler(this, 0), new AnimeSectionHandler(this, 1), new AnimeBrowseClickHandler(this, 1));
      RecyclerView list = this.mainList;
      if (list == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mainList");
         throw null;
      } else {
         e_2.n(1, list);
         list = this.mainList;
         if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainList");
            throw null;
         } else {
            HomeAdapter adapter = this.homeAdapter;
            if (adapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("homeAdapter");
               throw null;
            } else {
               list.setAdapter(adapter);
               RecyclerView scrollList = this.mainList;
               if (scrollList == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("mainList");
                  throw null;
               } else {
                  scrollList.addOnScrollListener(new m_2(1, this));
                  View scrollTop;
                  // The scroll-top button is optional; its click handler and scroll-driven
                  // visibility are wired only when the view exists.
                  if ((scrollTop = this.findViewById(R.id.btnScrollTop)) != null) {
                     scrollTop.setOnClickListener((View.OnClickListener) (new HeroClickListener(this, 3)));
                     RecyclerView watchedList = this.mainList;
                     if (watchedList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainList");
                        throw null;
                     }

                     watchedList.addOnScrollListener(new ScrollVisibilityListener(scrollTop, 0));
                  } else {
                     scrollTop = null;
                  }

                  this.scrollTopButton = scrollTop;
                  view = this.loadingSpinner;
                  if (view == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("loadingSpinner");
                     throw null;
                  } else {
                     // The spinner is shown (0 is VISIBLE) and the error hidden before the loader
                     // starts, so the screen begins in its loading state.
                     view.setVisibility(0);
                     View errorView = this.errorText;
                     if (errorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorText");
                        throw null;
                     } else {
                        errorView.setVisibility(8);
                        // The loader runs in scope, so cancelling in onDestroy stops it along with
                        // any pending UI updates.
                        VocabularyHelpers.startCoroutineIn(this.scope, new AnimeBrowseLoader2(this, null));
                     }
                  }
               }
            }
         }
      }
   }

   @Override
   public void onDestroy() {
      HomeAdapter adapter = this.homeAdapter;
      // This throws if onCreate never got as far as building the adapter.
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("homeAdapter");
         throw null;
      } else {
         HeroBannerViewHolder hero;
         if ((hero = adapter.heroHolder) != null) {
            // The flag is cleared and the queued runnable removed, so the banner's handler cannot
            // fire auto-scroll after the activity is gone.
            hero.autoScrollEnabled = false;
            hero.handler.removeCallbacks(hero.autoScrollRunnable);
         }

         TabBarController tabs;
         if ((tabs = this.sectionTabs) != null) {
            tabs.detach(this);
         }

         // The scope is cancelled before super.onDestroy, ending the loader while the views still
         // exist.
         VocabularyHelpers.cancelScope(this.scope);
         super.onDestroy();
      }
   }
}
