/*
 * Declares a dialog's component and its builder; the builder stores one DialogInfo and hands it to
 * the built component.
 */
package app.dialog

import app.rib.RibComponent
import dialogmodel.DialogInfo

/**
 * Component of one dialog, built for its DialogInfo.
 */
interface DialogComponent : RibComponent<DialogInteractor> {

    interface Builder {
        fun dialogInfo(info: DialogInfo): Builder
        fun build(): DialogComponent
    }

    /** The hand-written builder. */
    class DialogComponentBuilder : Builder {
        /**
         * Calling build before dialogInfo throws because this field is still uninitialized.
         */
        private lateinit var info: DialogInfo

        override fun dialogInfo(info: DialogInfo): Builder = apply { this.info = info }

        override fun build(): DialogComponent {
            // The value is copied into a local, so a later dialogInfo call on the builder does not
            // change components already built.
            val info = info
            return object : DialogComponent {
                /**
                 * Each call creates a new DialogInteractor for the same info.
                 */
                override fun interactor() = DialogInteractor(info)
            }
        }
    }
}
