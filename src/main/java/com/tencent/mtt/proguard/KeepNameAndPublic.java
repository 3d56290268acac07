package com.tencent.mtt.proguard;

// Marks a class whose name and public members must survive obfuscation (it is created by name).
public @interface KeepNameAndPublic {
}
