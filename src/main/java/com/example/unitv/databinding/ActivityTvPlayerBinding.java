/*
 * Gives typed access to the TV player screen: a FrameLayout root, a media3 PlayerView, text, image
 * and container views, and an included layout wrapped in a ViewMenuLateralTvBinding. inflate
 * builds the tree from R.layout.activity_tv_player and hands it to bind. bind checks seventeen IDs
 * one after another and either returns a binding whose fields are all non-null or throws for the
 * first ID that is absent. The private constructor is the only place the fields are set, and they
 * are final, so none can be swapped after binding.
 */
package com.example.unitv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.unitv.R;

@SuppressWarnings("unused")
public final class ActivityTvPlayerBinding implements ViewBinding {
  /**
   * Returned by getRoot with its type narrowed to FrameLayout, so callers can use FrameLayout
   * methods on the root without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCancelarModalRemoval;

  @NonNull
  public final TextView btnConfirmarModalRemoval;

  @NonNull
  public final TextView btnNaoNotification;

  @NonNull
  public final TextView btnSimNotification;

  @NonNull
  public final ImageView channelLoadingAnimation;

  @NonNull
  public final FrameLayout channelLoadingOverlay;

  @NonNull
  public final PlayerView exoPlayerView;

  @NonNull
  public final ImageView imageView29;

  @NonNull
  public final FrameLayout modalNotificationReservation;

  @NonNull
  public final FrameLayout modalRemoveReservation;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final TextView textModalMessage;

  @NonNull
  public final TextView textModalTitle;

  @NonNull
  public final TextView textNotificationMessage;

  @NonNull
  public final TextView textNotificationTitle;

  @NonNull
  public final TextView textView28;

  /**
   * Holds the binding of the included layout rather than its root view; that root is available
   * through tvControlsView.getRoot().
   */
  @NonNull
  public final ViewMenuLateralTvBinding tvControlsView;

  /**
   * Takes the views in the same order bind finds them; adding a view means extending the field
   * list, this parameter list and the constructor call in bind together.
   */
  private ActivityTvPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnCancelarModalRemoval, @NonNull TextView btnConfirmarModalRemoval,
      @NonNull TextView btnNaoNotification, @NonNull TextView btnSimNotification,
      @NonNull ImageView channelLoadingAnimation, @NonNull FrameLayout channelLoadingOverlay,
      @NonNull PlayerView exoPlayerView, @NonNull ImageView imageView29,
      @NonNull FrameLayout modalNotificationReservation,
      @NonNull FrameLayout modalRemoveReservation, @NonNull ConstraintLayout progressContainer,
      @NonNull TextView textModalMessage, @NonNull TextView textModalTitle,
      @NonNull TextView textNotificationMessage, @NonNull TextView textNotificationTitle,
      @NonNull TextView textView28, @NonNull ViewMenuLateralTvBinding tvControlsView) {
    this.rootView = rootView;
    this.btnCancelarModalRemoval = btnCancelarModalRemoval;
    this.btnConfirmarModalRemoval = btnConfirmarModalRemoval;
    this.btnNaoNotification = btnNaoNotification;
    this.btnSimNotification = btnSimNotification;
    this.channelLoadingAnimation = channelLoadingAnimation;
    this.channelLoadingOverlay = channelLoadingOverlay;
    this.exoPlayerView = exoPlayerView;
    this.imageView29 = imageView29;
    this.modalNotificationReservation = modalNotificationReservation;
    this.modalRemoveReservation = modalRemoveReservation;
    this.progressContainer = progressContainer;
    this.textModalMessage = textModalMessage;
    this.textModalTitle = textModalTitle;
    this.textNotificationMessage = textNotificationMessage;
    this.textNotificationTitle = textNotificationTitle;
    this.textView28 = textView28;
    this.tvControlsView = tvControlsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout_ attributes have nothing to resolve
    // against and are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflated root comes back directly; when a parent is
    // given it still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_tv_player, parent, false);
    if (attachToParent) {
      // Attaching manually is why attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvPlayerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves this block with id holding the ID whose lookup just failed; the return
    // inside runs only if all seventeen were found.
    missingId: {
      id = R.id.btn_cancelar_modal_removal;
      // findChildViewById is generic, so the result is cast to TextView at this assignment; a view
      // of another class under btn_cancelar_modal_removal fails with ClassCastException rather
      // than the missing-ID error.
      TextView btnCancelarModalRemoval = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelarModalRemoval == null) {
        break missingId;
      }

      id = R.id.btn_confirmar_modal_removal;
      TextView btnConfirmarModalRemoval = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmarModalRemoval == null) {
        break missingId;
      }

      id = R.id.btn_nao_notification;
      TextView btnNaoNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNaoNotification == null) {
        break missingId;
      }

      id = R.id.btn_sim_notification;
      TextView btnSimNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnSimNotification == null) {
        break missingId;
      }

      id = R.id.channel_loading_animation;
      ImageView channelLoadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (channelLoadingAnimation == null) {
        break missingId;
      }

      id = R.id.channel_loading_overlay;
      FrameLayout channelLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (channelLoadingOverlay == null) {
        break missingId;
      }

      id = R.id.exoPlayerView;
      // The same implicit cast applies to PlayerView, so the view under exoPlayerView must be a
      // media3 PlayerView or one of its subclasses.
      PlayerView exoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayerView == null) {
        break missingId;
      }

      id = R.id.imageView29;
      ImageView imageView29 = ViewBindings.findChildViewById(rootView, id);
      if (imageView29 == null) {
        break missingId;
      }

      id = R.id.modal_notification_reservation;
      FrameLayout modalNotificationReservation = ViewBindings.findChildViewById(rootView, id);
      if (modalNotificationReservation == null) {
        break missingId;
      }

      id = R.id.modal_remove_reservation;
      FrameLayout modalRemoveReservation = ViewBindings.findChildViewById(rootView, id);
      if (modalRemoveReservation == null) {
        break missingId;
      }

      id = R.id.progress_container;
      // This ConstraintLayout is a descendant of the FrameLayout root; only the root's own class
      // is checked by the cast at the end.
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.text_modal_message;
      TextView textModalMessage = ViewBindings.findChildViewById(rootView, id);
      if (textModalMessage == null) {
        break missingId;
      }

      id = R.id.text_modal_title;
      TextView textModalTitle = ViewBindings.findChildViewById(rootView, id);
      if (textModalTitle == null) {
        break missingId;
      }

      id = R.id.text_notification_message;
      TextView textNotificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (textNotificationMessage == null) {
        break missingId;
      }

      id = R.id.text_notification_title;
      TextView textNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNotificationTitle == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.tv_controls_view;
      View tvControlsView = ViewBindings.findChildViewById(rootView, id);
      if (tvControlsView == null) {
        break missingId;
      }
      // A view missing inside the included layout makes this nested bind throw with that inner ID,
      // so the exception below never sees it.
      ViewMenuLateralTvBinding binding_tvControlsView = ViewMenuLateralTvBinding.bind(tvControlsView);

      // The cast requires the layout's root to be a FrameLayout; a different root class throws
      // ClassCastException here.
      return new ActivityTvPlayerBinding((FrameLayout) rootView, btnCancelarModalRemoval,
          btnConfirmarModalRemoval, btnNaoNotification, btnSimNotification,
          channelLoadingAnimation, channelLoadingOverlay, exoPlayerView, imageView29,
          modalNotificationReservation, modalRemoveReservation, progressContainer,
          textModalMessage, textModalTitle, textNotificationMessage, textNotificationTitle,
          textView28, binding_tvControlsView);
    }
    // Worked case: if text_modal_title is the first absent ID, id still holds
    // R.id.text_modal_title from the assignment before its lookup, so the message ends in
    // <package>:id/text_modal_title and the twelve views already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked NullPointerException, so callers of inflate and bind
    // meet it only at run time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
