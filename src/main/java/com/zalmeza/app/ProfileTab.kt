package com.zalmeza.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalmeza.app.model.ProfileUpdateBody
import com.zalmeza.app.ui.theme.PrimaryBlue
import kotlinx.coroutines.launch

/**
 * PROFILE: the customer's data from me.php and a form for name, number, e-mail and address whose
 * save sends profile_update.php; the customer it answers replaces the old one everywhere.
 */
@Composable
internal fun ProfileTab(session: PortalSession) {
    val scope = rememberCoroutineScope()
    val nama = remember { mutableStateOf("") }
    val nowa = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val alamat = remember { mutableStateOf("") }
    LaunchedEffect(Unit) {
        session.call("Gagal memuat profil") { me(it) }?.data?.let { session.customer.value = it.customer }
        session.customer.value?.let {
            nama.value = it.nama
            nowa.value = it.nowa
            email.value = it.email
            alamat.value = it.alamat
        }
    }
    val customer = session.customer.value ?: return
    Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        PortalCard {
            Text("Data Pelanggan", color = PrimaryBlue, fontWeight = FontWeight.Bold)
            PortalInfoRow("ID Pelanggan", customer.idpel)
            PortalInfoRow("Nama", customer.nama)
            PortalInfoRow("WhatsApp", customer.nowa)
            PortalInfoRow("Email", customer.email.ifBlank { "-" })
            PortalInfoRow("Alamat", customer.alamat.ifBlank { "-" })
            PortalInfoRow("Paket", customer.paket)
            PortalInfoRow("Jatuh Tempo", customer.tempo)
            PortalInfoRow("Area", customer.area)
            PortalInfoRow("Status", customer.status)
        }
        PortalCard {
            Text("Ubah Profil", color = PrimaryBlue, fontWeight = FontWeight.Bold)
            listOf(nama to "Nama Lengkap", nowa to "Nomor WhatsApp", email to "Email", alamat to "Alamat").forEach { (state, label) ->
                ProfileField(state, label)
            }
            PortalPrimaryButton("Simpan Profil", Modifier.fillMaxWidth()) {
                scope.launch {
                    session.call("Gagal menyimpan profil") {
                        profileUpdate(it, ProfileUpdateBody(nama.value, nowa.value, email.value, alamat.value))
                    }?.let {
                        session.customer.value = it.data?.customer
                        toast(session.context, it.message)
                    }
                }
            }
        }
    }
}

@Composable
private fun ProfileField(state: MutableState<String>, label: String) {
    OutlinedTextField(state.value, { state.value = it }, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true)
}
