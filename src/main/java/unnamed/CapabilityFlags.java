/*
 * Packs and unpacks renderer capability bit sets. The create methods pass their arguments to
 * combineSupportFlags, which ORs them together, and each get method masks one field back out. The
 * fields sit in separate bit ranges: format 0-2, adaptive 3-4, tunneling 5, hardware acceleration
 * 6, decoder 7-8 and offload 9-11. OR-ing values that stay inside their own range therefore loses
 * nothing. The two listener methods do nothing.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.media3.exoplayer.RendererCapabilities;

/** Utility methods for {@link RendererCapabilities} flags. */
public final class CapabilityFlags {

  public static void clearListener(RendererCapabilities capabilities) {}

  public static void setListener(
      RendererCapabilities capabilities, RendererCapabilities.Listener listener) {}

  /** Combines the format support with no other support flags except decoder flag 128. */
  public static int createFormatSupport(int formatSupport) {
    // Example: createFormatSupport(4) goes through the four-argument overload and yields 4 | 128 =
    // 132, so getFormatSupportLevel returns 4 and getDecoderSupport returns 128.
    return createTrackSupport(formatSupport, 0, 0, 0);
  }

  /**
   * Hardware acceleration is fixed at 0 and decoder support at 128; the other overload differs
   * only by passing its audio offload argument through instead of 0.
   */
  public static int createTrackSupport(int formatSupport, int adaptiveSupport, int tunnelingSupport) {
    return combineSupportFlags(formatSupport, adaptiveSupport, tunnelingSupport, 0, 128, 0);
  }

  public static int createTrackSupport(
      int formatSupport, int adaptiveSupport, int tunnelingSupport, int audioOffloadSupport) {
    return combineSupportFlags(
        formatSupport, adaptiveSupport, tunnelingSupport, 0, 128, audioOffloadSupport);
  }

  /**
   * Unlike the createTrackSupport overloads, decoder support comes from the caller here and audio
   * offload is fixed at 0.
   */
  public static int createTrackTypeSupport(
      int formatSupport,
      int adaptiveSupport,
      int tunnelingSupport,
      int hardwareAccelerationSupport,
      int decoderSupport) {
    return combineSupportFlags(
        formatSupport,
        adaptiveSupport,
        tunnelingSupport,
        hardwareAccelerationSupport,
        decoderSupport,
        0);
  }

  /** Combines all support values into one bit set. */
  @SuppressLint("WrongConstant")
  public static int combineSupportFlags(
      int formatSupport,
      int adaptiveSupport,
      int tunnelingSupport,
      int hardwareAccelerationSupport,
      int decoderSupport,
      int audioOffloadSupport) {
    // Nothing is masked, so each argument must already lie within its own bit range, or its extra
    // bits will show up when a different field is read back.
    return formatSupport
        | adaptiveSupport
        | tunnelingSupport
        | hardwareAccelerationSupport
        | decoderSupport
        | audioOffloadSupport;
  }

  @SuppressLint("WrongConstant")
  public static int getAdaptiveSupport(int supportFlags) {
    return supportFlags & 0x18;
  }

  @SuppressLint("WrongConstant")
  public static int getAudioOffloadSupport(int supportFlags) {
    return supportFlags & 0xe00;
  }

  @SuppressLint("WrongConstant")
  public static int getDecoderSupport(int supportFlags) {
    return supportFlags & 0x180;
  }

  @SuppressLint("WrongConstant")
  public static int getFormatSupportLevel(int supportFlags) {
    return supportFlags & 7;
  }

  @SuppressLint("WrongConstant")
  public static int getHardwareAccelerationSupport(int supportFlags) {
    return supportFlags & 0x40;
  }

  @SuppressLint("WrongConstant")
  public static int getTunnelingSupport(int supportFlags) {
    return supportFlags & 0x20;
  }

  /** Returns whether the format level is 4, or 3 when exceeding capabilities is allowed. */
  public static boolean isFormatHandled(int supportFlags, boolean allowExceedsCapabilities) {
    int formatSupport = getFormatSupportLevel(supportFlags);
    // Example: flags 0x83 give level 3, which counts only when allowExceedsCapabilities is true;
    // level 4 counts in both cases.
    return formatSupport == 4 || (allowExceedsCapabilities && formatSupport == 3);
  }
}
