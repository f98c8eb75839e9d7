/*
 * Abstract base that pairs a certificate-chain cleaning step, which may throw
 * SSLPeerUnverifiedException, with building a Path from four floats.
 */
package com.android.launcher3;

import android.graphics.Path;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class CertificateChainCleaner {

  /**
   * The int argument is ignored.
   */
  public CertificateChainCleaner(int i) {
  }

  public abstract List<Certificate> clean(List<Certificate> list, String str)
      throws SSLPeerUnverifiedException;

  public abstract Path createPath(float f, float f2, final float f3, float f4);
}
