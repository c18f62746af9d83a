package com.galmenex.http.entity

/** What the server hides from the main screen; kept in the version cache under cache_key_hide. */
class HideEntity
