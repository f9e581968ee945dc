/*
 * Gives typed access to 83 views of the side-menu layout, so callers skip their own findViewById
 * calls and casts. bind walks the ids below the root in field declaration order, casting each hit
 * to its field's type, then hands the root and all the views to the private constructor, which
 * only stores them. Both inflate overloads create the layout unattached and finish in bind, so
 * every path runs the same checks. A lookup that finds nothing stops the walk at once, and bind
 * throws instead of returning a partly filled binding.
 */
package com.example.unitv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.unitv.R;

/**
 * Holds the views of R.layout.view_menu_lateral_tv, the side menu, channel, search, EPG and info
 * panels included in activity_tv_player under tv_controls_view. Every field is non-null, because
 * bind fails before building an instance with a missing view.
 */
@SuppressWarnings("unused")
public final class ViewMenuLateralTvBinding implements ViewBinding {
  /**
   * Kept only for getRoot; it is the view passed to bind, cast to ConstraintLayout, and is never
   * itself looked up by id, so an id on the root plays no part here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.a_btn_tv. Each field name comes from its id with the underscores dropped and
   * the following letter raised, so a_btn_tv gives aBtnTv and recycler_lista_canais_fullscreen
   * gives recyclerListaCanaisFullscreen.
   */
  @NonNull
  public final TextView aBtnTv;

  /**
   * atual_program_time and atual_program_title are separate TextViews, and bind checks each one on
   * its own, so a layout that drops only one of the pair still fails.
   */
  @NonNull
  public final TextView atualProgramTime;

  @NonNull
  public final TextView atualProgramTitle;

  @NonNull
  public final TextView bBtnTv;

  @NonNull
  public final TextView backspaceBtnTv;

  /**
   * ImageView fields accept subclasses such as ImageButton, so btn_back may be either; a plain
   * View or a TextView under this id fails the cast in bind.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnChange;

  @NonNull
  public final ImageView btnComents;

  @NonNull
  public final ImageView btnFav;

  /**
   * btn_hd_icon is an ImageView while txt_hd, declared further down, is a TextView; they are two
   * separate views, each checked on its own.
   */
  @NonNull
  public final ImageView btnHdIcon;

  @NonNull
  public final ImageView btnLock;

  @NonNull
  public final ImageView btnScreenSize;

  @NonNull
  public final TextView cBtnTv;

  /**
   * A Leanback VerticalGridView, which extends RecyclerView; the binding only stores it, so it
   * shows nothing until a caller gives it an adapter.
   */
  @NonNull
  public final VerticalGridView categoryList;

  /**
   * The binding sets no image on channel_logo_tv, so it shows whatever the layout gives until a
   * caller changes it.
   */
  @NonNull
  public final ImageView channelLogoTv;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView channelNumber;

  /**
   * LinearLayout fields must hold a LinearLayout or a subclass; changing container_inferior to
   * another layout class in the XML makes bind throw ClassCastException for this field.
   */
  @NonNull
  public final LinearLayout containerInferior;

  @NonNull
  public final LinearLayout containerLateral;

  @NonNull
  public final TextView dBtnTv;

  /**
   * Found under R.id.data, while data4 comes from the distinct id R.id.data4; ids without
   * underscores, such as data4, imageView24 and imageView30, keep their exact spelling as field
   * names.
   */
  @NonNull
  public final TextView data;

  @NonNull
  public final TextView data4;

  @NonNull
  public final TextView eBtnTv;

  /**
   * Found under R.id.editTextText_tv: the capitals inside the id stay and only the underscore
   * goes. EditText extends TextView, so a plain TextView under this id would fail the narrower
   * cast.
   */
  @NonNull
  public final EditText editTextTextTv;

  @NonNull
  public final TextView eightBtnTv;

  /**
   * A LinearLayout, like favorites, schedule, search and menu_expanded; each must stay a
   * LinearLayout in the XML for bind to succeed.
   */
  @NonNull
  public final LinearLayout epgContainer;

  @NonNull
  public final TextView fBtnTv;

  @NonNull
  public final LinearLayout favorites;

  @NonNull
  public final TextView fiveBtnTv;

  @NonNull
  public final TextView fourBtnTv;

  @NonNull
  public final TextView gBtnTv;

  @NonNull
  public final TextView hBtnTv;

  @NonNull
  public final TextView iBtnTv;

  @NonNull
  public final ImageView iconClock;

  @NonNull
  public final ImageView iconList;

  @NonNull
  public final ImageView iconSearch;

  @NonNull
  public final ImageView iconStar;

  @NonNull
  public final ImageView imageView24;

  @NonNull
  public final ImageView imageView30;

  /**
   * Must resolve to a ConstraintLayout; the search takes the first view with include_channels in
   * child order, so a second view sharing that id is never bound.
   */
  @NonNull
  public final ConstraintLayout includeChannels;

  @NonNull
  public final ConstraintLayout includeSearch;

  /**
   * item_list is a LinearLayout, not a grid, so whatever it shows sits in it as direct child views
   * rather than coming from an adapter.
   */
  @NonNull
  public final LinearLayout itemList;

  @NonNull
  public final TextView jBtnTv;

  @NonNull
  public final TextView kBtnTv;

  @NonNull
  public final TextView lBtnTv;

  @NonNull
  public final TextView mBtnTv;

  @NonNull
  public final LinearLayout menuExpanded;

  @NonNull
  public final TextView nBtnTv;

  @NonNull
  public final TextView nineBtnTv;

  @NonNull
  public final TextView oBtnTv;

  @NonNull
  public final TextView oneBtnTv;

  @NonNull
  public final TextView pBtnTv;

  /**
   * From R.id.progressBar; any ProgressBar subclass, SeekBar included, passes the cast in bind.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * proximo_program_time and proximo_program_title form a second time-and-title pair; like the
   * atual_ pair, each must be a TextView.
   */
  @NonNull
  public final TextView proximoProgramTime;

  @NonNull
  public final TextView proximoProgramTitle;

  @NonNull
  public final TextView qBtnTv;

  @NonNull
  public final TextView rBtnTv;

  /**
   * Like categoryList, each of the three recycler_ grids is a VerticalGridView; a RecyclerView
   * that is not a VerticalGridView fails the cast.
   */
  @NonNull
  public final VerticalGridView recyclerDaysEpg;

  @NonNull
  public final VerticalGridView recyclerEpgPrograms;

  @NonNull
  public final VerticalGridView recyclerListaCanaisFullscreen;

  @NonNull
  public final TextView sBtnTv;

  @NonNull
  public final LinearLayout schedule;

  /**
   * search is a LinearLayout found under R.id.search, distinct from includeSearch, which is a
   * ConstraintLayout under include_search.
   */
  @NonNull
  public final LinearLayout search;

  @NonNull
  public final TextView sevenBtnTv;

  @NonNull
  public final TextView sixBtnTv;

  @NonNull
  public final TextView spaceBtnTv;

  @NonNull
  public final TextView tBtnTv;

  /**
   * Typed TextClock, not TextView, so the view under R.id.textClock must be a TextClock; a plain
   * TextView there throws ClassCastException in bind.
   */
  @NonNull
  public final TextClock textClock;

  @NonNull
  public final TextView textPlayback;

  /**
   * From R.id.textView15; for TextView fields any subclass, EditText and TextClock included,
   * passes the cast.
   */
  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView threeBtnTv;

  @NonNull
  public final TextView tituloListaCanais;

  @NonNull
  public final TextView tituloListaEpg;

  @NonNull
  public final TextView trashBtnTv;

  @NonNull
  public final TextView twoBtnTv;

  @NonNull
  public final TextView txtHd;

  @NonNull
  public final TextView uBtnTv;

  @NonNull
  public final TextView vBtnTv;

  @NonNull
  public final TextView wBtnTv;

  @NonNull
  public final TextView xBtnTv;

  @NonNull
  public final TextView yBtnTv;

  @NonNull
  public final TextView zBtnTv;

  /**
   * Last field; the constructor and the return in bind list the views in this same declaration
   * order.
   */
  @NonNull
  public final TextView zeroBtnTv;

  /**
   * Parameters are positional and most share a type, so the argument order in bind must match this
   * list exactly: swapping two TextViews still compiles and quietly binds each field to the other
   * view.
   */
  private ViewMenuLateralTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aBtnTv,
      @NonNull TextView atualProgramTime,
      @NonNull TextView atualProgramTitle,
      @NonNull TextView bBtnTv,
      @NonNull TextView backspaceBtnTv,
      @NonNull ImageView btnBack,
      @NonNull ImageView btnChange,
      @NonNull ImageView btnComents,
      @NonNull ImageView btnFav,
      @NonNull ImageView btnHdIcon,
      @NonNull ImageView btnLock,
      @NonNull ImageView btnScreenSize,
      @NonNull TextView cBtnTv,
      @NonNull VerticalGridView categoryList,
      @NonNull ImageView channelLogoTv,
      @NonNull TextView channelName,
      @NonNull TextView channelNumber,
      @NonNull LinearLayout containerInferior,
      @NonNull LinearLayout containerLateral,
      @NonNull TextView dBtnTv,
      @NonNull TextView data,
      @NonNull TextView data4,
      @NonNull TextView eBtnTv,
      @NonNull EditText editTextTextTv,
      @NonNull TextView eightBtnTv,
      @NonNull LinearLayout epgContainer,
      @NonNull TextView fBtnTv,
      @NonNull LinearLayout favorites,
      @NonNull TextView fiveBtnTv,
      @NonNull TextView fourBtnTv,
      @NonNull TextView gBtnTv,
      @NonNull TextView hBtnTv,
      @NonNull TextView iBtnTv,
      @NonNull ImageView iconClock,
      @NonNull ImageView iconList,
      @NonNull ImageView iconSearch,
      @NonNull ImageView iconStar,
      @NonNull ImageView imageView24,
      @NonNull ImageView imageView30,
      @NonNull ConstraintLayout includeChannels,
      @NonNull ConstraintLayout includeSearch,
      @NonNull LinearLayout itemList,
      @NonNull TextView jBtnTv,
      @NonNull TextView kBtnTv,
      @NonNull TextView lBtnTv,
      @NonNull TextView mBtnTv,
      @NonNull LinearLayout menuExpanded,
      @NonNull TextView nBtnTv,
      @NonNull TextView nineBtnTv,
      @NonNull TextView oBtnTv,
      @NonNull TextView oneBtnTv,
      @NonNull TextView pBtnTv,
      @NonNull ProgressBar progressBar,
      @NonNull TextView proximoProgramTime,
      @NonNull TextView proximoProgramTitle,
      @NonNull TextView qBtnTv,
      @NonNull TextView rBtnTv,
      @NonNull VerticalGridView recyclerDaysEpg,
      @NonNull VerticalGridView recyclerEpgPrograms,
      @NonNull VerticalGridView recyclerListaCanaisFullscreen,
      @NonNull TextView sBtnTv,
      @NonNull LinearLayout schedule,
      @NonNull LinearLayout search,
      @NonNull TextView sevenBtnTv,
      @NonNull TextView sixBtnTv,
      @NonNull TextView spaceBtnTv,
      @NonNull TextView tBtnTv,
      @NonNull TextClock textClock,
      @NonNull TextView textPlayback,
      @NonNull TextView textView15,
      @NonNull TextView threeBtnTv,
      @NonNull TextView tituloListaCanais,
      @NonNull TextView tituloListaEpg,
      @NonNull TextView trashBtnTv,
      @NonNull TextView twoBtnTv,
      @NonNull TextView txtHd,
      @NonNull TextView uBtnTv,
      @NonNull TextView vBtnTv,
      @NonNull TextView wBtnTv,
      @NonNull TextView xBtnTv,
      @NonNull TextView yBtnTv,
      @NonNull TextView zBtnTv,
      @NonNull TextView zeroBtnTv) {
    // Only stores references; no view is read or changed, so building a binding has no effect on
    // what the layout shows.
    this.rootView = rootView;
    this.aBtnTv = aBtnTv;
    this.atualProgramTime = atualProgramTime;
    this.atualProgramTitle = atualProgramTitle;
    this.bBtnTv = bBtnTv;
    this.backspaceBtnTv = backspaceBtnTv;
    this.btnBack = btnBack;
    this.btnChange = btnChange;
    this.btnComents = btnComents;
    this.btnFav = btnFav;
    this.btnHdIcon = btnHdIcon;
    this.btnLock = btnLock;
    this.btnScreenSize = btnScreenSize;
    this.cBtnTv = cBtnTv;
    this.categoryList = categoryList;
    this.channelLogoTv = channelLogoTv;
    this.channelName = channelName;
    this.channelNumber = channelNumber;
    this.containerInferior = containerInferior;
    this.containerLateral = containerLateral;
    this.dBtnTv = dBtnTv;
    this.data = data;
    this.data4 = data4;
    this.eBtnTv = eBtnTv;
    this.editTextTextTv = editTextTextTv;
    this.eightBtnTv = eightBtnTv;
    this.epgContainer = epgContainer;
    this.fBtnTv = fBtnTv;
    this.favorites = favorites;
    this.fiveBtnTv = fiveBtnTv;
    this.fourBtnTv = fourBtnTv;
    this.gBtnTv = gBtnTv;
    this.hBtnTv = hBtnTv;
    this.iBtnTv = iBtnTv;
    this.iconClock = iconClock;
    this.iconList = iconList;
    this.iconSearch = iconSearch;
    this.iconStar = iconStar;
    this.imageView24 = imageView24;
    this.imageView30 = imageView30;
    this.includeChannels = includeChannels;
    this.includeSearch = includeSearch;
    this.itemList = itemList;
    this.jBtnTv = jBtnTv;
    this.kBtnTv = kBtnTv;
    this.lBtnTv = lBtnTv;
    this.mBtnTv = mBtnTv;
    this.menuExpanded = menuExpanded;
    this.nBtnTv = nBtnTv;
    this.nineBtnTv = nineBtnTv;
    this.oBtnTv = oBtnTv;
    this.oneBtnTv = oneBtnTv;
    this.pBtnTv = pBtnTv;
    this.progressBar = progressBar;
    this.proximoProgramTime = proximoProgramTime;
    this.proximoProgramTitle = proximoProgramTitle;
    this.qBtnTv = qBtnTv;
    this.rBtnTv = rBtnTv;
    this.recyclerDaysEpg = recyclerDaysEpg;
    this.recyclerEpgPrograms = recyclerEpgPrograms;
    this.recyclerListaCanaisFullscreen = recyclerListaCanaisFullscreen;
    this.sBtnTv = sBtnTv;
    this.schedule = schedule;
    this.search = search;
    this.sevenBtnTv = sevenBtnTv;
    this.sixBtnTv = sixBtnTv;
    this.spaceBtnTv = spaceBtnTv;
    this.tBtnTv = tBtnTv;
    this.textClock = textClock;
    this.textPlayback = textPlayback;
    this.textView15 = textView15;
    this.threeBtnTv = threeBtnTv;
    this.tituloListaCanais = tituloListaCanais;
    this.tituloListaEpg = tituloListaEpg;
    this.trashBtnTv = trashBtnTv;
    this.twoBtnTv = twoBtnTv;
    this.txtHd = txtHd;
    this.uBtnTv = uBtnTv;
    this.vBtnTv = vBtnTv;
    this.wBtnTv = wBtnTv;
    this.xBtnTv = xBtnTv;
    this.yBtnTv = yBtnTv;
    this.zBtnTv = zBtnTv;
    // Every field is final and set once here, so a binding keeps pointing at the same views; after
    // the layout is inflated again, a new binding is needed.
    this.zeroBtnTv = zeroBtnTv;
  }

  /**
   * All other fields are descendants of this view, found below it by bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuLateralTvBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater applies no layout_ attributes from the layout's root, so the
    // returned root has no layout params until it is added to a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Does not catch what bind throws: a layout missing a view fails right after inflation, with the
   * root already added to parent when attachToParent is true.
   */
  @NonNull
  public static ViewMenuLateralTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build layout params for the
    // root from it; attaching is left to addView below, which keeps the root, not the parent, as
    // the view bind gets.
    View root = inflater.inflate(R.layout.view_menu_lateral_tv, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches only the root's children and their subtrees, so the root must be a
   * ViewGroup: any other view makes the first lookup return null and bind throws naming a_btn_tv,
   * before the ConstraintLayout cast is ever reached.
   */
  @NonNull
  public static ViewMenuLateralTvBinding bind(@NonNull View rootView) {
    // id keeps the value of the lookup that failed, so the exception names the missing view.
    int id;
    // Every break leaves this labeled block and skips the return, so control reaches the throw
    // below only when a lookup failed, and the return only after all 83 lookups succeeded.
    missingId: {
      // Lookups follow the field declaration order, and the first failure wins: if both c_btn_tv
      // and z_btn_tv were missing, the message would name only c_btn_tv, and z_btn_tv would
      // surface only once c_btn_tv is present.
      id = R.id.a_btn_tv;
      // The lookup is generic and its result is cast to the declared type on assignment, so a view
      // of the wrong class throws ClassCastException here rather than taking the missing-view path
      // below.
      TextView aBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (aBtnTv == null) {
        break missingId;
      }

      id = R.id.atual_program_time;
      TextView atualProgramTime = ViewBindings.findChildViewById(rootView, id);
      if (atualProgramTime == null) {
        break missingId;
      }

      id = R.id.atual_program_title;
      TextView atualProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (atualProgramTitle == null) {
        break missingId;
      }

      id = R.id.b_btn_tv;
      TextView bBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (bBtnTv == null) {
        break missingId;
      }

      id = R.id.backspace_btn_tv;
      TextView backspaceBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (backspaceBtnTv == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_change;
      ImageView btnChange = ViewBindings.findChildViewById(rootView, id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.btn_coments;
      ImageView btnComents = ViewBindings.findChildViewById(rootView, id);
      if (btnComents == null) {
        break missingId;
      }

      id = R.id.btn_fav;
      ImageView btnFav = ViewBindings.findChildViewById(rootView, id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.btn_hd_icon;
      ImageView btnHdIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnHdIcon == null) {
        break missingId;
      }

      id = R.id.btn_lock;
      ImageView btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btn_screen_size;
      ImageView btnScreenSize = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenSize == null) {
        break missingId;
      }

      id = R.id.c_btn_tv;
      TextView cBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (cBtnTv == null) {
        break missingId;
      }

      id = R.id.category_list;
      VerticalGridView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.channel_logo_tv;
      ImageView channelLogoTv = ViewBindings.findChildViewById(rootView, id);
      if (channelLogoTv == null) {
        break missingId;
      }

      id = R.id.channel_name;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.channel_number;
      TextView channelNumber = ViewBindings.findChildViewById(rootView, id);
      if (channelNumber == null) {
        break missingId;
      }

      // container_inferior and container_lateral are checked one after the other; a layout missing
      // both reports container_inferior.
      id = R.id.container_inferior;
      LinearLayout containerInferior = ViewBindings.findChildViewById(rootView, id);
      if (containerInferior == null) {
        break missingId;
      }

      id = R.id.container_lateral;
      LinearLayout containerLateral = ViewBindings.findChildViewById(rootView, id);
      if (containerLateral == null) {
        break missingId;
      }

      id = R.id.d_btn_tv;
      TextView dBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (dBtnTv == null) {
        break missingId;
      }

      id = R.id.data;
      TextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.data4;
      TextView data4 = ViewBindings.findChildViewById(rootView, id);
      if (data4 == null) {
        break missingId;
      }

      id = R.id.e_btn_tv;
      TextView eBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (eBtnTv == null) {
        break missingId;
      }

      // The id keeps its internal capitals; the resource name in a failure message would read
      // editTextText_tv exactly.
      id = R.id.editTextText_tv;
      EditText editTextTextTv = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextTv == null) {
        break missingId;
      }

      id = R.id.eight_btn_tv;
      TextView eightBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (eightBtnTv == null) {
        break missingId;
      }

      id = R.id.epg_container;
      LinearLayout epgContainer = ViewBindings.findChildViewById(rootView, id);
      if (epgContainer == null) {
        break missingId;
      }

      id = R.id.f_btn_tv;
      TextView fBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (fBtnTv == null) {
        break missingId;
      }

      id = R.id.favorites;
      LinearLayout favorites = ViewBindings.findChildViewById(rootView, id);
      if (favorites == null) {
        break missingId;
      }

      id = R.id.five_btn_tv;
      TextView fiveBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (fiveBtnTv == null) {
        break missingId;
      }

      id = R.id.four_btn_tv;
      TextView fourBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (fourBtnTv == null) {
        break missingId;
      }

      id = R.id.g_btn_tv;
      TextView gBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (gBtnTv == null) {
        break missingId;
      }

      id = R.id.h_btn_tv;
      TextView hBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (hBtnTv == null) {
        break missingId;
      }

      id = R.id.i_btn_tv;
      TextView iBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (iBtnTv == null) {
        break missingId;
      }

      id = R.id.icon_clock;
      ImageView iconClock = ViewBindings.findChildViewById(rootView, id);
      if (iconClock == null) {
        break missingId;
      }

      id = R.id.icon_list;
      ImageView iconList = ViewBindings.findChildViewById(rootView, id);
      if (iconList == null) {
        break missingId;
      }

      id = R.id.icon_search;
      ImageView iconSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.icon_star;
      ImageView iconStar = ViewBindings.findChildViewById(rootView, id);
      if (iconStar == null) {
        break missingId;
      }

      id = R.id.imageView24;
      ImageView imageView24 = ViewBindings.findChildViewById(rootView, id);
      if (imageView24 == null) {
        break missingId;
      }

      id = R.id.imageView30;
      ImageView imageView30 = ViewBindings.findChildViewById(rootView, id);
      if (imageView30 == null) {
        break missingId;
      }

      // include_channels and include_search are bound as whole ConstraintLayouts; only their own
      // ids are checked here, so views inside them count only if their ids appear in this list as
      // well.
      id = R.id.include_channels;
      ConstraintLayout includeChannels = ViewBindings.findChildViewById(rootView, id);
      if (includeChannels == null) {
        break missingId;
      }

      id = R.id.include_search;
      ConstraintLayout includeSearch = ViewBindings.findChildViewById(rootView, id);
      if (includeSearch == null) {
        break missingId;
      }

      id = R.id.item_list;
      LinearLayout itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.j_btn_tv;
      TextView jBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (jBtnTv == null) {
        break missingId;
      }

      id = R.id.k_btn_tv;
      TextView kBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (kBtnTv == null) {
        break missingId;
      }

      id = R.id.l_btn_tv;
      TextView lBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (lBtnTv == null) {
        break missingId;
      }

      id = R.id.m_btn_tv;
      TextView mBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (mBtnTv == null) {
        break missingId;
      }

      id = R.id.menu_expanded;
      LinearLayout menuExpanded = ViewBindings.findChildViewById(rootView, id);
      if (menuExpanded == null) {
        break missingId;
      }

      id = R.id.n_btn_tv;
      TextView nBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (nBtnTv == null) {
        break missingId;
      }

      id = R.id.nine_btn_tv;
      TextView nineBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (nineBtnTv == null) {
        break missingId;
      }

      id = R.id.o_btn_tv;
      TextView oBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (oBtnTv == null) {
        break missingId;
      }

      id = R.id.one_btn_tv;
      TextView oneBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (oneBtnTv == null) {
        break missingId;
      }

      id = R.id.p_btn_tv;
      TextView pBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (pBtnTv == null) {
        break missingId;
      }

      // Camel-case id, unlike most ids here; the lookup uses R.id.progressBar exactly as it is
      // written in the layout.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.proximo_program_time;
      TextView proximoProgramTime = ViewBindings.findChildViewById(rootView, id);
      if (proximoProgramTime == null) {
        break missingId;
      }

      id = R.id.proximo_program_title;
      TextView proximoProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (proximoProgramTitle == null) {
        break missingId;
      }

      id = R.id.q_btn_tv;
      TextView qBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (qBtnTv == null) {
        break missingId;
      }

      id = R.id.r_btn_tv;
      TextView rBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (rBtnTv == null) {
        break missingId;
      }

      // The three grid lookups run back to back; each is cast to VerticalGridView and stored as
      // found, with no adapter or focus set here.
      id = R.id.recycler_days_epg;
      VerticalGridView recyclerDaysEpg = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDaysEpg == null) {
        break missingId;
      }

      id = R.id.recycler_epg_programs;
      VerticalGridView recyclerEpgPrograms = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEpgPrograms == null) {
        break missingId;
      }

      id = R.id.recycler_lista_canais_fullscreen;
      VerticalGridView recyclerListaCanaisFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (recyclerListaCanaisFullscreen == null) {
        break missingId;
      }

      id = R.id.s_btn_tv;
      TextView sBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (sBtnTv == null) {
        break missingId;
      }

      id = R.id.schedule;
      LinearLayout schedule = ViewBindings.findChildViewById(rootView, id);
      if (schedule == null) {
        break missingId;
      }

      id = R.id.search;
      LinearLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.seven_btn_tv;
      TextView sevenBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (sevenBtnTv == null) {
        break missingId;
      }

      id = R.id.six_btn_tv;
      TextView sixBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (sixBtnTv == null) {
        break missingId;
      }

      id = R.id.space_btn_tv;
      TextView spaceBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (spaceBtnTv == null) {
        break missingId;
      }

      id = R.id.t_btn_tv;
      TextView tBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (tBtnTv == null) {
        break missingId;
      }

      // textClock, like progressBar, textView15 and the imageView ids, has no underscores, so its
      // field name equals the id.
      id = R.id.textClock;
      TextClock textClock = ViewBindings.findChildViewById(rootView, id);
      if (textClock == null) {
        break missingId;
      }

      id = R.id.text_playback;
      TextView textPlayback = ViewBindings.findChildViewById(rootView, id);
      if (textPlayback == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.three_btn_tv;
      TextView threeBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (threeBtnTv == null) {
        break missingId;
      }

      id = R.id.titulo_lista_canais;
      TextView tituloListaCanais = ViewBindings.findChildViewById(rootView, id);
      if (tituloListaCanais == null) {
        break missingId;
      }

      id = R.id.titulo_lista_epg;
      TextView tituloListaEpg = ViewBindings.findChildViewById(rootView, id);
      if (tituloListaEpg == null) {
        break missingId;
      }

      id = R.id.trash_btn_tv;
      TextView trashBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (trashBtnTv == null) {
        break missingId;
      }

      id = R.id.two_btn_tv;
      TextView twoBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (twoBtnTv == null) {
        break missingId;
      }

      id = R.id.txt_hd;
      TextView txtHd = ViewBindings.findChildViewById(rootView, id);
      if (txtHd == null) {
        break missingId;
      }

      id = R.id.u_btn_tv;
      TextView uBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (uBtnTv == null) {
        break missingId;
      }

      id = R.id.v_btn_tv;
      TextView vBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (vBtnTv == null) {
        break missingId;
      }

      id = R.id.w_btn_tv;
      TextView wBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (wBtnTv == null) {
        break missingId;
      }

      id = R.id.x_btn_tv;
      TextView xBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (xBtnTv == null) {
        break missingId;
      }

      id = R.id.y_btn_tv;
      TextView yBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (yBtnTv == null) {
        break missingId;
      }

      id = R.id.z_btn_tv;
      TextView zBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (zBtnTv == null) {
        break missingId;
      }

      // Last lookup; getting past it means all 83 views exist with the right types, and the return
      // below builds the binding.
      id = R.id.zero_btn_tv;
      TextView zeroBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (zeroBtnTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException.
      return new ViewMenuLateralTvBinding((ConstraintLayout) rootView, aBtnTv, atualProgramTime, atualProgramTitle, bBtnTv, backspaceBtnTv, btnBack, btnChange, btnComents, btnFav, btnHdIcon, btnLock, btnScreenSize, cBtnTv, categoryList, channelLogoTv, channelName, channelNumber, containerInferior, containerLateral, dBtnTv, data, data4, eBtnTv, editTextTextTv, eightBtnTv, epgContainer, fBtnTv, favorites, fiveBtnTv, fourBtnTv, gBtnTv, hBtnTv, iBtnTv, iconClock, iconList, iconSearch, iconStar, imageView24, imageView30, includeChannels, includeSearch, itemList, jBtnTv, kBtnTv, lBtnTv, mBtnTv, menuExpanded, nBtnTv, nineBtnTv, oBtnTv, oneBtnTv, pBtnTv, progressBar, proximoProgramTime, proximoProgramTitle, qBtnTv, rBtnTv, recyclerDaysEpg, recyclerEpgPrograms, recyclerListaCanaisFullscreen, sBtnTv, schedule, search, sevenBtnTv, sixBtnTv, spaceBtnTv, tBtnTv, textClock, textPlayback, textView15, threeBtnTv, tituloListaCanais, tituloListaEpg, trashBtnTv, twoBtnTv, txtHd, uBtnTv, vBtnTv, wBtnTv, xBtnTv, yBtnTv, zBtnTv, zeroBtnTv);
    }
    // Turns the failing id back into its resource name, of the form package:id/entry, so a layout
    // without trash_btn_tv yields "Missing required view with ID: " followed by a name ending in
    // id/trash_btn_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an exception at bind time instead of as a null field, so code
    // holding a binding never needs null checks on its members.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
