/*
 * A single shared factory that builds PreviewViewModel with the repository from
 * PreviewRepository.obtainInstance, and refuses any other view model class.
 */
package com.yy.mobile.pluginstartlive.viewmodel

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.yy.mobile.pluginstartlive.repository.PreviewRepository

/**
 * Builds the view models of this package with their repository.
 */
object ViewModelFactoryProvider {

    val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts any supertype, so a request for ViewModel itself still
            // gets a PreviewViewModel.
            if (modelClass.isAssignableFrom(PreviewViewModel::class.java)) {
                return PreviewViewModel(PreviewRepository.obtainInstance()) as T
            }
            throw IllegalArgumentException("unknown view model: $modelClass")
        }
    }
}
