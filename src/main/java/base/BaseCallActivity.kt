package base

import androidx.appcompat.app.AppCompatActivity

/** Base of the call screen. */
open class BaseCallActivity : AppCompatActivity()
