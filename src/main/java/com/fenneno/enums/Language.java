package com.fenneno.enums;

public enum Language {JA, EN, ZH_CN, ZH_TWHK, OTHER}
