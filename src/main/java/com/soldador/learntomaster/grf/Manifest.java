package com.soldador.learntomaster.grf;

/** Wrapper class exposing the Manifest's inner class fields as Strings. */
public final class Manifest {
  public static final class permission {
    /**
     * Compile-time constant inlined into callers, so changing it means recompiling them.
     */
    public static final String C2D_MESSAGE="com.example.learntomaster.grf.permission.C2D_MESSAGE";
  }
}
