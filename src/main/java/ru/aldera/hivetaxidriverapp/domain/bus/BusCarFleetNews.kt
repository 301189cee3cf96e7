package ru.aldera.hivetaxidriverapp.domain.bus

import news.NewsItem

/**
 * The fleet's news came, newest first.
 */
class BusCarFleetNews(val news: List<NewsItem>)
