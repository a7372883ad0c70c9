// Stand-in for androidx.tv:tv-material, which no registry here serves: the components that the
// app calls, handed on to androidx.compose.material3 with the given colours, shapes, borders and
// glows, each chosen by whether the component holds focus.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

@RequiresOptIn
annotation class ExperimentalTvMaterial3Api

class Border(val border: BorderStroke, val inset: Dp = 0.dp, val shape: Shape = RoundedCornerShape(0)) {
    companion object {
        val None = Border(BorderStroke(0.dp, Color.Transparent))
    }
}

class Glow(val elevationColor: Color, val elevation: Dp) {
    companion object {
        val None = Glow(Color.Transparent, 0.dp)
    }
}

class ClickableSurfaceShape(val shape: Shape, val focusedShape: Shape)
class ClickableSurfaceColors(
    val containerColor: Color,
    val contentColor: Color,
    val focusedContainerColor: Color,
    val focusedContentColor: Color,
)
class ClickableSurfaceBorder(val border: Border, val focusedBorder: Border)
class ClickableSurfaceGlow(val glow: Glow, val focusedGlow: Glow)

object ClickableSurfaceDefaults {
    fun shape(shape: Shape = RoundedCornerShape(8.dp), focusedShape: Shape = shape) =
        ClickableSurfaceShape(shape, focusedShape)

    fun colors(
        containerColor: Color = Color(0xFF1C1B1F),
        contentColor: Color = Color(0xFFE6E1E5),
        focusedContainerColor: Color = Color(0xFFE6E1E5),
        focusedContentColor: Color = Color(0xFF1C1B1F),
    ) = ClickableSurfaceColors(containerColor, contentColor, focusedContainerColor, focusedContentColor)

    fun border(border: Border = Border.None, focusedBorder: Border = border) =
        ClickableSurfaceBorder(border, focusedBorder)

    fun glow(glow: Glow = Glow.None, focusedGlow: Glow = glow) = ClickableSurfaceGlow(glow, focusedGlow)
}

/**
 * Focus alone picks each shape, colour, border and glow. tv-material's Surface also has pressed
 * states and a focus scale, which this lacks. Its glow is drawn here as a shadow of the glow's
 * elevation, in the glow's colour.
 */
@Composable
fun Surface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: ClickableSurfaceShape = ClickableSurfaceDefaults.shape(),
    colors: ClickableSurfaceColors = ClickableSurfaceDefaults.colors(),
    border: ClickableSurfaceBorder = ClickableSurfaceDefaults.border(),
    glow: ClickableSurfaceGlow = ClickableSurfaceDefaults.glow(),
    content: @Composable BoxScope.() -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val currentShape = if (focused) shape.focusedShape else shape.shape
    // Only the Border's stroke reaches material3. Its inset and shape are ignored, whereas
    // tv-material draws the border with them, and a stroke of zero width gives no border at all.
    val currentBorder = if (focused) border.focusedBorder else border.border
    val currentGlow = if (focused) glow.focusedGlow else glow.glow
    androidx.compose.material3.Surface(
        onClick = onClick,
        modifier = modifier.shadow(
            elevation = currentGlow.elevation,
            shape = currentShape,
            ambientColor = currentGlow.elevationColor,
            spotColor = currentGlow.elevationColor,
        ),
        shape = currentShape,
        color = if (focused) colors.focusedContainerColor else colors.containerColor,
        contentColor = if (focused) colors.focusedContentColor else colors.contentColor,
        border = currentBorder.border.takeIf { it.width > 0.dp },
        interactionSource = interactionSource,
    ) {
        Box(content = content)
    }
}

class ButtonShape(val shape: Shape, val focusedShape: Shape)
class ButtonColors(
    val containerColor: Color,
    val contentColor: Color,
    val focusedContainerColor: Color,
    val focusedContentColor: Color,
)

object ButtonDefaults {
    val ContentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp)

    fun shape(shape: Shape = RoundedCornerShape(50), focusedShape: Shape = shape) = ButtonShape(shape, focusedShape)

    fun colors(
        containerColor: Color = Color(0xCCE6E1E5),
        contentColor: Color = Color(0xFF1C1B1F),
        focusedContainerColor: Color = Color(0xFFFFFFFF),
        focusedContentColor: Color = contentColor,
    ) = ButtonColors(containerColor, contentColor, focusedContainerColor, focusedContentColor)
}

/**
 * Only focus switches shape and colours here. tv-material's Button also scales, glows and has
 * pressed and disabled colours. A disabled button here takes material3's default disabled colours.
 */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: ButtonShape = ButtonDefaults.shape(),
    colors: ButtonColors = ButtonDefaults.colors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    androidx.compose.material3.Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = if (focused) shape.focusedShape else shape.shape,
        colors = androidx.compose.material3.ButtonDefaults.buttonColors(
            containerColor = if (focused) colors.focusedContainerColor else colors.containerColor,
            contentColor = if (focused) colors.focusedContentColor else colors.contentColor,
        ),
        contentPadding = contentPadding,
        interactionSource = interactionSource,
        content = content,
    )
}

@Composable
fun OutlinedButton(onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
    androidx.compose.material3.OutlinedButton(onClick = onClick, content = content)
}

@Composable
fun Icon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = androidx.compose.material3.LocalContentColor.current,
) = androidx.compose.material3.Icon(imageVector, contentDescription, modifier, tint)

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = TextStyle.Default,
) = androidx.compose.material3.Text(
    text = text,
    modifier = modifier,
    color = color,
    fontSize = fontSize,
    letterSpacing = letterSpacing,
    textAlign = textAlign,
    overflow = overflow,
    maxLines = maxLines,
    style = style,
)
