/*
 * Turns the activity_adult_channels layout into an object holding one typed, final reference per
 * required view. The inflate overloads build the view tree from the layout and hand its root to
 * bind. bind looks up every ID in a fixed order and only calls the private constructor once all of
 * them are found. A missing ID stops the lookups at that point and raises a NullPointerException
 * naming it, so an instance never exists with unfilled fields; the root must also be a
 * FrameLayout, since bind casts it.
 */
package com.example.unitv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.unitv.R;

/**
 * Holds view references only and keeps no other state; every field is assigned exactly once in the
 * constructor, so the references never change after bind returns.
 */
public final class ActivityAdultChannelsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the view it receives to
   * FrameLayout, so a layout with a different root type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is marked NonNull because bind only reaches the constructor after the
   * matching lookup returned a non-null view, so callers can use them without null checks.
   */
  @NonNull
  public final TextView atualLabel;

  @NonNull
  public final TextView atualProgramTime;

  @NonNull
  public final TextView atualProgramTitle;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnChange;

  @NonNull
  public final ImageView btnComents;

  @NonNull
  public final ImageView btnFav;

  @NonNull
  public final LinearLayout btnHd;

  @NonNull
  public final ImageView btnHdIcon;

  @NonNull
  public final ImageView btnLock;

  @NonNull
  public final ImageView btnScreenSize;

  @NonNull
  public final ImageView channelLogoTv;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView channelNumber;

  @NonNull
  public final LinearLayout containerAtualProximo;

  @NonNull
  public final LinearLayout containerInferior;

  @NonNull
  public final ConstraintLayout containerLateral;

  @NonNull
  public final LinearLayout containerListaCanais;

  @NonNull
  public final LinearLayout containerProgress;

  @NonNull
  public final TextView data;

  @NonNull
  public final TextView data4;

  /**
   * Typed as the media3 PlayerView, so the view with this ID in the layout must be that class or a
   * subclass, or the lookup in bind fails with a ClassCastException rather than the missing-ID
   * error.
   */
  @NonNull
  public final PlayerView exoPlayerView;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView29;

  @NonNull
  public final ImageView imageView30;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView imgCtrls;

  @NonNull
  public final ConstraintLayout infosContainer;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final LinearLayout linearLayout11;

  @NonNull
  public final LinearLayout linearLayout13;

  @NonNull
  public final LinearLayout linearLayout14;

  @NonNull
  public final LinearLayout linearLayout15;

  @NonNull
  public final LinearLayout linearLayout16;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final TextView proximoLabel;

  @NonNull
  public final TextView proximoProgramTime;

  @NonNull
  public final TextView proximoProgramTitle;

  /**
   * Typed as the leanback VerticalGridView; as for every field here, the declared type of the
   * matching local in bind decides the cast applied to the looked-up view.
   */
  @NonNull
  public final VerticalGridView recyclerListaCanaisAdultos;

  /**
   * Plain View, so any view class carrying the separador ID satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View separador;

  @NonNull
  public final View separador3;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView tituloListaCanais;

  @NonNull
  public final TextView tituloListaCanais2;

  @NonNull
  public final TextView txtHd;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtNormal;

  @NonNull
  public final TextView txtSelecao;

  /**
   * Private, so bind is the only way to obtain an instance. Parameters follow the same order as
   * the fields, the lookups in bind and the final constructor call, so adding a view means adding
   * a field, a parameter, an assignment, a lookup and an argument in matching positions.
   */
  private ActivityAdultChannelsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView atualLabel, @NonNull TextView atualProgramTime,
      @NonNull TextView atualProgramTitle, @NonNull ImageView btnBack,
      @NonNull ImageView btnChange, @NonNull ImageView btnComents, @NonNull ImageView btnFav,
      @NonNull LinearLayout btnHd, @NonNull ImageView btnHdIcon, @NonNull ImageView btnLock,
      @NonNull ImageView btnScreenSize, @NonNull ImageView channelLogoTv,
      @NonNull TextView channelName, @NonNull TextView channelNumber,
      @NonNull LinearLayout containerAtualProximo, @NonNull LinearLayout containerInferior,
      @NonNull ConstraintLayout containerLateral, @NonNull LinearLayout containerListaCanais,
      @NonNull LinearLayout containerProgress, @NonNull TextView data, @NonNull TextView data4,
      @NonNull PlayerView exoPlayerView, @NonNull ImageView imageView12,
      @NonNull ImageView imageView29, @NonNull ImageView imageView30, @NonNull ImageView imageView9,
      @NonNull ImageView imgCtrls, @NonNull ConstraintLayout infosContainer,
      @NonNull LinearLayout linearLayout10, @NonNull LinearLayout linearLayout11,
      @NonNull LinearLayout linearLayout13, @NonNull LinearLayout linearLayout14,
      @NonNull LinearLayout linearLayout15, @NonNull LinearLayout linearLayout16,
      @NonNull LinearLayout linearLayout8, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout progressContainer, @NonNull TextView proximoLabel,
      @NonNull TextView proximoProgramTime, @NonNull TextView proximoProgramTitle,
      @NonNull VerticalGridView recyclerListaCanaisAdultos, @NonNull View separador,
      @NonNull View separador3, @NonNull TextView textView, @NonNull TextView textView28,
      @NonNull TextView tituloListaCanais, @NonNull TextView tituloListaCanais2,
      @NonNull TextView txtHd, @NonNull TextView txtInfo, @NonNull TextView txtNormal,
      @NonNull TextView txtSelecao) {
    // Straight one-to-one copies; nothing is checked or changed here, since bind has already
    // rejected every null.
    this.rootView = rootView;
    this.atualLabel = atualLabel;
    this.atualProgramTime = atualProgramTime;
    this.atualProgramTitle = atualProgramTitle;
    this.btnBack = btnBack;
    this.btnChange = btnChange;
    this.btnComents = btnComents;
    this.btnFav = btnFav;
    this.btnHd = btnHd;
    this.btnHdIcon = btnHdIcon;
    this.btnLock = btnLock;
    this.btnScreenSize = btnScreenSize;
    this.channelLogoTv = channelLogoTv;
    this.channelName = channelName;
    this.channelNumber = channelNumber;
    this.containerAtualProximo = containerAtualProximo;
    this.containerInferior = containerInferior;
    this.containerLateral = containerLateral;
    this.containerListaCanais = containerListaCanais;
    this.containerProgress = containerProgress;
    this.data = data;
    this.data4 = data4;
    this.exoPlayerView = exoPlayerView;
    this.imageView12 = imageView12;
    this.imageView29 = imageView29;
    this.imageView30 = imageView30;
    this.imageView9 = imageView9;
    this.imgCtrls = imgCtrls;
    this.infosContainer = infosContainer;
    this.linearLayout10 = linearLayout10;
    this.linearLayout11 = linearLayout11;
    this.linearLayout13 = linearLayout13;
    this.linearLayout14 = linearLayout14;
    this.linearLayout15 = linearLayout15;
    this.linearLayout16 = linearLayout16;
    this.linearLayout8 = linearLayout8;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.proximoLabel = proximoLabel;
    this.proximoProgramTime = proximoProgramTime;
    this.proximoProgramTitle = proximoProgramTitle;
    this.recyclerListaCanaisAdultos = recyclerListaCanaisAdultos;
    this.separador = separador;
    this.separador3 = separador3;
    this.textView = textView;
    this.textView28 = textView28;
    this.tituloListaCanais = tituloListaCanais;
    this.tituloListaCanais2 = tituloListaCanais2;
    this.txtHd = txtHd;
    this.txtInfo = txtInfo;
    this.txtNormal = txtNormal;
    this.txtSelecao = txtSelecao;
  }

  /**
   * Returns the same FrameLayout passed to bind, typed narrower than the View the ViewBinding
   * interface asks for.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so the root gets no parent layout params and the
   * caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityAdultChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdultChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false and attaches by hand below, so the value handed to
    // bind is the layout's own root; inflating with true would instead return parent, which bind
    // would then search and cast.
    View root = inflater.inflate(R.layout.activity_adult_channels, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; when false, parent only supplies layout params during inflation and may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing-ID exception leaves the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAdultChannelsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the view that failed,
    // which is how the error path at the end resolves the right name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with break; the
    // block always ends in a return, so the code after it runs only after a break.
    missingId: {
      id = R.id.atual_label;
      // findChildViewById searches the views below rootView and returns null when none has the ID;
      // the local's declared type decides the cast, so a view with ID atual_label that is not a
      // TextView throws ClassCastException instead of breaking.
      TextView atualLabel = ViewBindings.findChildViewById(rootView, id);
      if (atualLabel == null) {
        // The first missing view ends the search, so later IDs are never checked and only one name
        // is reported; for example, if atual_label exists but atual_program_time does not, id
        // holds R.id.atual_program_time when the break happens.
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

      id = R.id.btn_hd;
      // btn_hd is looked up as a LinearLayout, unlike the neighbouring buttons typed as ImageView,
      // so changing its class in the layout requires changing this local, the parameter and the
      // field together.
      LinearLayout btnHd = ViewBindings.findChildViewById(rootView, id);
      if (btnHd == null) {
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

      id = R.id.container_atual_proximo;
      LinearLayout containerAtualProximo = ViewBindings.findChildViewById(rootView, id);
      if (containerAtualProximo == null) {
        break missingId;
      }

      id = R.id.container_inferior;
      LinearLayout containerInferior = ViewBindings.findChildViewById(rootView, id);
      if (containerInferior == null) {
        break missingId;
      }

      id = R.id.container_lateral;
      ConstraintLayout containerLateral = ViewBindings.findChildViewById(rootView, id);
      if (containerLateral == null) {
        break missingId;
      }

      id = R.id.container_lista_canais;
      LinearLayout containerListaCanais = ViewBindings.findChildViewById(rootView, id);
      if (containerListaCanais == null) {
        break missingId;
      }

      id = R.id.container_progress;
      LinearLayout containerProgress = ViewBindings.findChildViewById(rootView, id);
      if (containerProgress == null) {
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

      id = R.id.exoPlayerView;
      // This ID keeps the camel-case form used in the layout while most IDs here use underscores;
      // the field names come out the same either way, for example btn_back becomes btnBack.
      PlayerView exoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayerView == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView29;
      ImageView imageView29 = ViewBindings.findChildViewById(rootView, id);
      if (imageView29 == null) {
        break missingId;
      }

      id = R.id.imageView30;
      ImageView imageView30 = ViewBindings.findChildViewById(rootView, id);
      if (imageView30 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.img_ctrls;
      ImageView imgCtrls = ViewBindings.findChildViewById(rootView, id);
      if (imgCtrls == null) {
        break missingId;
      }

      id = R.id.infos_container;
      ConstraintLayout infosContainer = ViewBindings.findChildViewById(rootView, id);
      if (infosContainer == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.linearLayout11;
      LinearLayout linearLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout11 == null) {
        break missingId;
      }

      id = R.id.linearLayout13;
      LinearLayout linearLayout13 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout13 == null) {
        break missingId;
      }

      id = R.id.linearLayout14;
      LinearLayout linearLayout14 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout14 == null) {
        break missingId;
      }

      id = R.id.linearLayout15;
      LinearLayout linearLayout15 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout15 == null) {
        break missingId;
      }

      id = R.id.linearLayout16;
      LinearLayout linearLayout16 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout16 == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_container;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.proximo_label;
      TextView proximoLabel = ViewBindings.findChildViewById(rootView, id);
      if (proximoLabel == null) {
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

      id = R.id.recycler_lista_canais_adultos;
      VerticalGridView recyclerListaCanaisAdultos = ViewBindings.findChildViewById(rootView, id);
      if (recyclerListaCanaisAdultos == null) {
        break missingId;
      }

      id = R.id.separador;
      // Declared as View, so unlike the typed lookups this one can only fail by being absent.
      View separador = ViewBindings.findChildViewById(rootView, id);
      if (separador == null) {
        break missingId;
      }

      id = R.id.separador3;
      View separador3 = ViewBindings.findChildViewById(rootView, id);
      if (separador3 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.titulo_lista_canais;
      TextView tituloListaCanais = ViewBindings.findChildViewById(rootView, id);
      if (tituloListaCanais == null) {
        break missingId;
      }

      id = R.id.titulo_lista_canais2;
      TextView tituloListaCanais2 = ViewBindings.findChildViewById(rootView, id);
      if (tituloListaCanais2 == null) {
        break missingId;
      }

      id = R.id.txt_hd;
      TextView txtHd = ViewBindings.findChildViewById(rootView, id);
      if (txtHd == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txt_normal;
      TextView txtNormal = ViewBindings.findChildViewById(rootView, id);
      if (txtNormal == null) {
        break missingId;
      }

      id = R.id.txt_selecao;
      // Last lookup; reaching the return below proves every ID above resolved to a view of its
      // declared type.
      TextView txtSelecao = ViewBindings.findChildViewById(rootView, id);
      if (txtSelecao == null) {
        break missingId;
      }

      // The root's type is not checked until this cast, so a layout whose root is not a
      // FrameLayout passes every lookup and still fails here with a ClassCastException.
      return new ActivityAdultChannelsBinding((FrameLayout) rootView, atualLabel, atualProgramTime,
          atualProgramTitle, btnBack, btnChange, btnComents, btnFav, btnHd, btnHdIcon, btnLock,
          btnScreenSize, channelLogoTv, channelName, channelNumber, containerAtualProximo,
          containerInferior, containerLateral, containerListaCanais, containerProgress, data, data4,
          exoPlayerView, imageView12, imageView29, imageView30, imageView9, imgCtrls, infosContainer,
          linearLayout10, linearLayout11, linearLayout13, linearLayout14, linearLayout15,
          linearLayout16, linearLayout8, progressBar, progressContainer, proximoLabel,
          proximoProgramTime, proximoProgramTitle, recyclerListaCanaisAdultos, separador, separador3,
          textView, textView28, tituloListaCanais, tituloListaCanais2, txtHd, txtInfo, txtNormal,
          txtSelecao);
    }
    // getResourceName turns the numeric id into its full resource name of the form
    // package:type/entry, for example com.example.unitv:id/btn_fav when the btn_fav lookup failed;
    // it throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, never after the return above; the message ends with the
    // resolved name, so the layout and the lookup list can be compared directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
