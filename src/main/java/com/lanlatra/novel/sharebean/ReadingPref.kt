package com.lanlatra.novel.sharebean

/** The reader's preference: [gender] 1 for boys' books, 2 for girls'. */
data class ReadingPref(var gender: Int = 0)
