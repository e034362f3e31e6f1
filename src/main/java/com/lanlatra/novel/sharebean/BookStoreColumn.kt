package com.lanlatra.novel.sharebean

/** A column of the bookstore home, by its title. */
data class BookStoreColumn(val title: String) {
    companion object {
        /**
         * Built once; the order follows BookstoreBean's recommends, new, classic and heat lists.
         */
        private val columns = listOf("精选推荐", "新书推荐", "经典完结", "热门连载").map(::BookStoreColumn)

        /** The home's four columns, the same for both genders: picks, new, classic, hot. */
        fun columnsFor(gender: Int): List<BookStoreColumn> = columns
    }
}
