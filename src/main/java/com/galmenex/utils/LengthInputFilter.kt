package com.galmenex.utils

import android.text.InputFilter

/** Keeps a field's text at most maxLength characters long. */
class LengthInputFilter(maxLength: Int) : InputFilter.LengthFilter(maxLength)
