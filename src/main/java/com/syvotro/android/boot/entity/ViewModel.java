package com.syvotro.android.boot.entity;

/** Base of the row models that list adapters tell apart with instanceof. */
public class ViewModel {
}
