package ru.aldera.hivetaxidriverapp.ribs.readnews

import coil.request.ImageRequest

/** An image of the news fades in. */
fun ImageRequest.Builder.c() = crossfade(true)
