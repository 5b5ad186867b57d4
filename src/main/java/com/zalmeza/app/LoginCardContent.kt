/*
 * Draws the body of a customer login card in Compose, showing either a WhatsApp-number OTP form or
 * a customer-ID and password form depending on the LoginMode it is given. The class keeps no text
 * or mode of its own: every value arrives as a constructor parameter, and every edit or click goes
 * back out through the supplied lambdas. The caller therefore owns the state and must recompose
 * with new values before anything on screen changes. The one shared piece of state is
 * passwordVisible, which is read here and also handed to the password field's trailing toggle.
 */
package com.zalmeza.app

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Login
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalmeza.app.ui.theme.AccentOrange

/**
 * Takes a snapshot of the form state plus callbacks. The loading flag applies to both forms: it
 * disables whichever submit button is shown and adds a progress bar. canOtp and canPassword are
 * not computed here; the caller decides when input is complete enough to submit.
 */
internal class LoginCardContent(
    private val mode: LoginMode,
    private val otpPhone: String,
    private val onOtpPhoneChange: (String) -> Unit,
    private val loading: Boolean,
    private val canOtp: Boolean,
    private val onRequestOtp: () -> Unit,
    private val customerId: String,
    private val onCustomerIdChange: (String) -> Unit,
    private val password: String,
    private val onPasswordChange: (String) -> Unit,
    private val canPassword: Boolean,
    private val onLoginPassword: () -> Unit,
    private val onSwitchMode: (LoginMode) -> Unit,
    private val passwordVisible: MutableState<Boolean>,
) {
    /**
     * Content is a member extension on ColumnScope, so a caller needs both this instance and a
     * ColumnScope receiver, for example with(card) { Content() } inside a Column.
     */
    @Composable
    fun ColumnScope.Content() {
        // Children are start-aligned by default. The two heading texts opt into centering through
        // align(CenterHorizontally), which is available because they sit in this Column's scope.
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                "LOGIN PELANGGAN",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF1E293B),
            )
            Spacer(Modifier.height(6.dp))
            Text(
                "Gunakan nomor WhatsApp terdaftar atau ID pelanggan Anda.",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.bodySmall,
                color = Color(0xFF64748B),
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(20.dp))

            // The switcher only reports a choice through onSwitchMode. The form below swaps only
            // once the caller passes the new mode back in.
            Surface(
                shape = RoundedCornerShape(12.dp),
                color = Color(0xFFF8FAFC),
                border = BorderStroke(1.dp, Color(0xFFE2E8F0)),
            ) {
                LoginModeSwitcher(mode = mode, onSwitchMode = onSwitchMode)
            }
            Spacer(Modifier.height(20.dp))

            // Only LoginMode.OTP shows the phone form; every other mode value falls through to the
            // password form in the else branch.
            if (mode == LoginMode.OTP) {
                Text(
                    "Nomor WhatsApp Pelanggan Terdaftar",
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = FontWeight.Medium,
                    color = Color(0xFF1E293B),
                )
                Spacer(Modifier.height(6.dp))
                // KeyboardType.Phone only selects the soft keypad and does not filter characters,
                // so dashes or spaces can still be typed or pasted. The hint below asks users to
                // avoid them, and canOtp is the gate that decides whether the input is accepted.
                OutlinedTextField(
                    value = otpPhone,
                    onValueChange = onOtpPhoneChange,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("Contoh: 6281234567890") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp),
                )
                Text(
                    "Gunakan nomor tanpa tanda strip atau karakter khusus",
                    modifier = Modifier.padding(top = 4.dp),
                    style = MaterialTheme.typography.bodySmall,
                    color = Color(0xFF64748B),
                )
                Spacer(Modifier.height(16.dp))
                // The button is enabled only when both conditions allow it. For example, with
                // loading=true it stays disabled even if canOtp is true, which keeps a second
                // request from being sent while one is in progress.
                Button(
                    onClick = onRequestOtp,
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    enabled = !loading && canOtp,
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AccentOrange,
                    ),
                ) { Text("Permintaan OTP", fontWeight = FontWeight.SemiBold) }
            } else {
                // Orange notice explaining that the username may be an ID or a WhatsApp number and
                // that the default password is that number.
                Surface(
                    shape = RoundedCornerShape(12.dp),
                    color = Color(0xFFFFF7ED),
                    border = BorderStroke(1.dp, Color(0xFFFED7AA)),
                ) {
                    Row(
                        modifier = Modifier.padding(10.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The icon has a null contentDescription because it is decorative; the
                        // adjacent text carries the meaning for accessibility services.
                        Icon(
                            imageVector = Icons.Outlined.Info,
                            contentDescription = null,
                            tint = Color(0xFF9A3412),
                            modifier = Modifier.size(16.dp),
                        )
                        Spacer(Modifier.width(7.dp))
                        Text(
                            "Gunakan ID Pelanggan atau Nomor WhatsApp sebagai username, dengan password default yaitu nomor WhatsApp yang terdaftar",
                            style = MaterialTheme.typography.bodySmall,
                            color = Color(0xFF7C2D12),
                            lineHeight = 18.sp,
                        )
                    }
                }
                Spacer(Modifier.height(14.dp))
                Text(
                    "ID Pelanggan",
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = FontWeight.Medium,
                    color = Color(0xFF1E293B),
                )
                Spacer(Modifier.height(6.dp))
                // No keyboardType is set, so the default text keyboard appears, which suits both
                // alphanumeric IDs and phone numbers.
                OutlinedTextField(
                    value = customerId,
                    onValueChange = onCustomerIdChange,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("ID pelanggan Anda") },
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp),
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    "Password",
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = FontWeight.Medium,
                    color = Color(0xFF1E293B),
                )
                Spacer(Modifier.height(6.dp))
                // Reading passwordVisible.value here subscribes this composition to the state, so
                // any write to it recomposes and swaps masking on or off. When hidden,
                // PasswordVisualTransformation shows each character as a bullet, while the real
                // password string passed to onPasswordChange is unchanged.
                val passwordTransformation = if (passwordVisible.value) {
                    VisualTransformation.None
                } else {
                    PasswordVisualTransformation()
                }
                OutlinedTextField(
                    value = password,
                    onValueChange = onPasswordChange,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("Nomor WhatsApp terdaftar") },
                    trailingIcon = { PasswordVisibilityToggle(passwordVisible) },
                    visualTransformation = passwordTransformation,
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp),
                )
                Text(
                    "Password default: Nomor WhatsApp terdaftar",
                    modifier = Modifier.padding(top = 4.dp),
                    style = MaterialTheme.typography.bodySmall,
                    color = Color(0xFF64748B),
                )
                Spacer(Modifier.height(16.dp))
                // Gated the same way as the OTP button: it is enabled only when loading is false
                // and canPassword is true.
                Button(
                    onClick = onLoginPassword,
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    enabled = !loading && canPassword,
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AccentOrange,
                    ),
                ) {
                    // Icon size and the spacer below use ButtonDefaults.IconSize and IconSpacing,
                    // the standard Material 3 sizes for a leading icon inside a button.
                    Icon(
                        imageVector = Icons.Outlined.Login,
                        contentDescription = null,
                        modifier = Modifier.size(ButtonDefaults.IconSize),
                    )
                    Spacer(Modifier.size(ButtonDefaults.IconSpacing))
                    Text("Login", fontWeight = FontWeight.SemiBold)
                }
            }

            // The spacer is inside the if so no gap is left when nothing is loading. With no
            // progress value passed, the bar is indeterminate, and it appears under whichever form
            // is currently shown.
            if (loading) {
                Spacer(Modifier.height(14.dp))
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    color = AccentOrange,
                )
            }
        }
    }
}
