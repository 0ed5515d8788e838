package ru.daltator.ui.profile
