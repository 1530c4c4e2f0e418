package com.google.errorprone.annotations;

/** Stand-in for a build-time annotation (no registry serves it); it has no effect at run time. */
public @interface RestrictedInheritance {
    String allowedOnPath();

    String explanation();

    String link();
}
