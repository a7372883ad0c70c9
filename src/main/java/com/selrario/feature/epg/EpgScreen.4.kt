package com.selrario.feature.epg

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.items
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.brandPurple
import com.selrario.core.designsystem.theme.brandPurpleLight
import com.selrario.core.designsystem.theme.surfaceElevated
import com.selrario.core.designsystem.theme.surfaceVariant
import com.selrario.core.designsystem.theme.textOnBrand
import com.selrario.core.designsystem.theme.textSecondary
import com.selrario.core.model.Category

// Horizontal row of filter chips: an "all" chip followed by one chip per category.
@Composable
private fun EpgCategoryFilter(
    categories: List<Category>,
    selectedCategoryId: Int?,
    onCategorySelected: (Int?) -> Unit,
) {
    TvLazyRow(
        contentPadding = PaddingValues(horizontal = 48.dp),
        modifier = Modifier.padding(bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The "all" chip shows as selected whenever no category id is set, and clicking it always
        // sends null.
        item {
            EpgFilterChip(
                label = stringResource(R.string.category_all),
                selected = selectedCategoryId == null,
                onClick = { onCategorySelected(null) },
            )
        }
        items(categories) { cat ->
            EpgFilterChip(
                label = cat.name,
                selected = selectedCategoryId == cat.id,
                onClick = { onCategorySelected(if (selectedCategoryId == cat.id) null else cat.id) },
            )
        }
    }
}

@Composable
private fun EpgFilterChip(label: String, selected: Boolean, onClick: () -> Unit) {
    val colors = ButtonDefaults.colors(
        containerColor = if (selected) brandPurple else surfaceVariant,
        contentColor = if (selected) textOnBrand else textSecondary,
        focusedContainerColor = if (selected) brandPurpleLight else surfaceElevated,
    )
    Button(
        onClick = onClick,
        shape = ButtonDefaults.shape(shape = RoundedCornerShape(20.dp)),
        colors = colors,
    ) {
        Text(
            text = label,
            style = SelraRioTypography.labelMedium.copy(color = if (selected) textOnBrand else textSecondary),
        )
    }
}
