package ru.aldera.hivetaxidriverapp.ribs.soundsettings

/**
 * A sound to change: its type and the sound it has now (null: the default).
 */
class SoundUpdate(val typeCode: String, val uri: String?)
