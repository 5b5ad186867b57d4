// Stand-in for the billing portal's server, which can't be had: a small working replacement of
// the API that ApiService calls, on the JDK's HTTP server, bound to 127.0.0.1. State lives in
// memory, seeded from seed.json beside this file; each reply is computed from the request and the
// state, as an ApiEnvelope in the JSON names that model/ declares. WhatsApp delivery of a login
// code is a stand-in too: the code is printed on this console. An operator answers chats by typing
// `reply CUSTOMER_ID TEXT` here. Opening a payment's checkout or pay URL settles it (the gateway's
// stand-in). Run: PortalServer PORT [SEED_FILE]; port 0 takes any free port.
package com.zalmeza.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.zalmeza.app.model.ApiEnvelope
import com.zalmeza.app.model.BillingData
import com.zalmeza.app.model.BillingSummary
import com.zalmeza.app.model.ChatData
import com.zalmeza.app.model.ChatMessageItem
import com.zalmeza.app.model.ComplaintHistoryData
import com.zalmeza.app.model.ComplaintItem
import com.zalmeza.app.model.Customer
import com.zalmeza.app.model.HistoryData
import com.zalmeza.app.model.HistoryItem
import com.zalmeza.app.model.HomeBillingStatus
import com.zalmeza.app.model.Invoice
import com.zalmeza.app.model.InvoiceItem
import com.zalmeza.app.model.LoginData
import com.zalmeza.app.model.ManualPaymentAccount
import com.zalmeza.app.model.MeData
import com.zalmeza.app.model.OtpRequestData
import com.zalmeza.app.model.PaymentActionData
import com.zalmeza.app.model.PaymentDetail
import com.zalmeza.app.model.PaymentGateway
import com.zalmeza.app.model.PaymentMethodsData
import com.zalmeza.app.model.PaymentStatusData
import com.zalmeza.app.model.ProfileUpdateData
import com.zalmeza.app.model.WifiConnectionStatus
import com.zalmeza.app.model.WifiData
import com.zalmeza.app.model.WifiDevice
import com.zalmeza.app.model.WifiSavedSetting
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.UUID
import javax.imageio.ImageIO

const val SEED_FILE = "stubs/test/com/zalmeza/server/seed.json"

/** One customer's account as the server keeps it; Gson fills the seeded lists. */
class Account {
    lateinit var customer: Customer
    val invoices = ArrayList<InvoiceItem>()
    val history = ArrayList<HistoryItem>()
    val complaints = ArrayList<ComplaintItem>()
    val chat = ArrayList<ChatMessageItem>()
    val devices = ArrayList<WifiDevice>()
    var payment: PaymentDetail? = null
    var savedSetting = WifiSavedSetting("", "", "")
    val wifiPasswords = HashMap<String, String>()
    fun unpaid() = invoices.filter { it.status != PAID }
}

private class Seed(
    val default_method: String,
    val gateways: List<PaymentGateway>,
    val manual_accounts: List<ManualPaymentAccount>,
    val customers: List<Account>,
)

private class Refused(message: String) : Exception(message)
private class Upload(val name: String, val type: String, val bytes: ByteArray)

private val DONE = mapOf(
    "login_otp_request.php" to "Kode OTP telah dikirim ke WhatsApp",
    "login_otp_verify.php" to "Login berhasil",
    "login_password.php" to "Login berhasil",
    "logout.php" to "Logout berhasil",
    "profile_update.php" to "Profil berhasil diperbarui",
    "payment_create.php" to "Pembayaran dibuat",
    "payment_cancel.php" to "Pembayaran dibatalkan",
    "complaint_create.php" to "Pengaduan terkirim",
    "complaint_cancel.php" to "Pengaduan dibatalkan",
    "chat_send.php" to "Pesan terkirim",
    "wifi_save.php" to "Pengaturan WiFi disimpan",
)

const val PAID = "Lunas"
const val COMPLAINT_NEW = "Menunggu"

class PortalServer(port: Int, seedFile: File = File(SEED_FILE)) {
    private val gson = Gson()
    private val seed = gson.fromJson(seedFile.readText(), Seed::class.java)
    private val accounts = seed.customers
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val random = SecureRandom()
    private val tokens = HashMap<String, Account>()
    private val uploads = HashMap<Int, Upload>()
    private var nextId = 1000

    /** Login codes waiting to be checked, by phone: the code and when it expires. */
    val codes = HashMap<String, Pair<String, LocalDateTime>>()
    val baseUrl get() = "http://127.0.0.1:${http.address.port}/"

    init {
        http.createContext("/") { ex -> synchronized(this) { handle(ex) } }
    }

    fun start() = apply { http.start() }
    fun stop() = http.stop(0)

    /** The operator's answer to a customer, arriving in the customer's chat. */
    @Synchronized
    fun reply(idpel: String, text: String) {
        val account = accounts.first { it.customer.idpel == idpel }
        account.chat += ChatMessageItem(++nextId, false, "Admin", account.customer.nama, text, now(), 0)
    }

    private fun now() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))

    private fun normalize(phone: String) = phone.filter(Char::isDigit).let { if (it.startsWith("0")) "62" + it.drop(1) else it }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.removePrefix("/")
        try {
            when {
                path.startsWith("files/") -> uploads[path.split('/')[1].toInt()]!!.let { send(ex, 200, it.bytes, it.type) }
                path.startsWith("qr/") -> send(ex, 200, qrPng(path.removePrefix("qr/")), "image/png")
                path.startsWith("checkout/") || path.startsWith("pay/") -> settle(ex, path.substringAfter('/'))
                else -> api(ex, path).let { reply(ex, 200, ApiEnvelope(true, DONE[path] ?: "OK", it)) }
            }
        } catch (e: Refused) {
            reply(ex, 200, ApiEnvelope(false, e.message!!, null))
        } catch (e: SecurityException) {
            reply(ex, 401, ApiEnvelope(false, "Sesi tidak valid, silakan login kembali", null))
        } catch (e: Exception) {
            reply(ex, 404, ApiEnvelope(false, "Tidak ditemukan: $path", null))
        }
    }

    private fun reply(ex: HttpExchange, status: Int, body: ApiEnvelope<*>) =
        send(ex, status, gson.toJson(body).toByteArray(), "application/json")

    private fun send(ex: HttpExchange, status: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun json(ex: HttpExchange) = gson.fromJson(ex.requestBody.readBytes().decodeToString(), JsonObject::class.java) ?: JsonObject()
    private fun JsonObject.text(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
    private fun query(ex: HttpExchange, name: String) = ex.requestURI.query.orEmpty().split('&')
        .map { it.substringBefore('=') to it.substringAfter('=') }.firstOrNull { it.first == name }?.second

    private fun account(ex: HttpExchange) =
        tokens[ex.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ")] ?: throw SecurityException()

    private fun login(account: Account): LoginData {
        val token = UUID.randomUUID().toString()
        tokens[token] = account
        return LoginData(token, LocalDateTime.now().plusDays(30).toString(), account.customer)
    }

    private fun api(ex: HttpExchange, path: String): Any = when (path) {
        "login_otp_request.php" -> {
            val phone = normalize(json(ex).text("phone"))
            val account = accounts.firstOrNull { it.customer.nowa == phone } ?: throw Refused("Nomor WhatsApp tidak terdaftar")
            val code = (random.nextInt(900_000) + 100_000).toString()
            val expires = LocalDateTime.now().plusMinutes(5)
            codes[phone] = code to expires
            println("[WhatsApp] ke $phone: kode OTP Anda $code")
            OtpRequestData(account.customer.idpel, phone, expires.toString(), "sent", "whatsapp", null, false, null)
        }
        "login_otp_verify.php" -> {
            val body = json(ex)
            val phone = normalize(body.text("phone"))
            val (code, expires) = codes[phone] ?: throw Refused("Minta kode OTP terlebih dahulu")
            if (code != body.text("otp") || expires.isBefore(LocalDateTime.now())) throw Refused("Kode OTP salah atau kedaluwarsa")
            codes.remove(phone)
            login(accounts.first { it.customer.nowa == phone })
        }
        "login_password.php" -> {
            val body = json(ex)
            val id = body.text("customer_id").trim()
            val account = accounts.firstOrNull { it.customer.idpel.equals(id, true) || it.customer.nowa == normalize(id).ifEmpty { "-" } }
            if (account == null || body.text("password") != account.customer.nowa) {
                throw Refused("ID pelanggan atau password salah")
            }
            login(account)
        }
        "me.php" -> MeData(account(ex).customer)
        "logout.php" -> {
            account(ex)
            tokens.remove(ex.requestHeaders.getFirst("Authorization").removePrefix("Bearer "))
            mapOf("status" to "logged_out")
        }
        "profile_update.php" -> {
            val account = account(ex)
            val body = json(ex)
            if (body.text("nama").isBlank() || body.text("nowa").isBlank()) throw Refused("Nama dan nomor WhatsApp wajib diisi")
            account.customer = account.customer.copy(
                nama = body.text("nama").trim(), nowa = normalize(body.text("nowa")),
                email = body.text("email").trim(), alamat = body.text("alamat").trim(),
            )
            ProfileUpdateData(account.customer, now())
        }
        "billing.php" -> billing(account(ex))
        "payment_methods.php" -> PaymentMethodsData(seed.default_method, seed.gateways, seed.manual_accounts)
        "payment_status.php" -> account(ex).payment.let { PaymentStatusData(it != null, it) }
        "payment_create.php" -> createPayment(account(ex), json(ex))
        "payment_cancel.php" -> {
            val account = account(ex)
            val reference = json(ex).text("reference")
            if (account.payment?.reference != reference) throw Refused("Pembayaran aktif tidak ditemukan")
            account.payment = null
            PaymentActionData(cancelledReference = reference, cancelledCount = 1)
        }
        "history.php" -> account(ex).history.take(query(ex, "limit")?.toIntOrNull() ?: 30).let { HistoryData(it, it.size) }
        "complaint_history.php" -> account(ex).complaints.sortedByDescending { it.id }
            .take(query(ex, "limit")?.toIntOrNull() ?: 30).let { ComplaintHistoryData(it, it.size, "portal") }
        "complaint_create.php" -> {
            val account = account(ex)
            val text = json(ex).text("keluhan").trim()
            if (text.isEmpty()) throw Refused("Keluhan tidak boleh kosong")
            account.complaints += ComplaintItem(++nextId, now(), COMPLAINT_NEW, "Pengaduan", account.customer.pemilik, text, "aplikasi")
            mapOf("id" to nextId.toString())
        }
        "complaint_cancel.php" -> {
            val account = account(ex)
            val id = json(ex).get("id")?.asInt
            val index = account.complaints.indexOfFirst { it.id == id }
            if (index < 0 || account.complaints[index].status != COMPLAINT_NEW) throw Refused("Pengaduan tidak dapat dibatalkan")
            account.complaints[index] = account.complaints[index].copy(status = "Dibatalkan")
            mapOf("id" to id.toString())
        }
        "chat_messages.php" -> {
            val account = account(ex)
            val items = account.chat.takeLast(query(ex, "limit")?.toIntOrNull() ?: 80)
            ChatData(account.customer.nama, items, items.size)
        }
        "chat_send.php" -> sendChat(ex, account(ex))
        "wifi_status.php" -> account(ex).let {
            WifiData(it.customer, "acs-${it.customer.idpel}", it.devices.size, it.devices, WifiConnectionStatus("online", "Online", "ACS"), it.savedSetting)
        }
        "wifi_save.php" -> saveWifi(account(ex), json(ex))
        else -> throw NoSuchElementException()
    }

    private fun billing(account: Account): BillingData {
        val unpaid = account.unpaid()
        val latest = account.invoices.last()
        val today = LocalDate.now()
        val day = account.customer.tempo.toIntOrNull()
        val due = day?.let { d -> generateSequence(today) { it.plusDays(1) }.first { it.dayOfMonth == minOf(d, it.lengthOfMonth()) } }
        val invoice = latest.run { Invoice(id, periode, status, tanggalInvoice, due?.toString().orEmpty(), keterangan, harga, ppnRate, ppn, bhpUso, total) }
        val status = HomeBillingStatus(
            tampiltagihan = if (unpaid.isEmpty()) "HIDE" else "SHOW",
            displayStatus = if (unpaid.isEmpty()) PAID else "Belum Bayar",
            infoTagihan = if (unpaid.isEmpty()) "Terima kasih, tagihan Anda sudah lunas" else "Ada ${unpaid.size} tagihan yang belum dibayar",
            sisaHariAktif = due?.let { ChronoUnit.DAYS.between(today, it).toInt() },
        )
        return BillingData(account.customer, invoice, unpaid, status, BillingSummary(unpaid.size, unpaid.sumOf { it.total }))
    }

    private fun createPayment(account: Account, body: JsonObject): PaymentActionData {
        if (account.payment != null) throw Refused("Masih ada pembayaran aktif, selesaikan atau batalkan dulu")
        val gateway = seed.gateways.firstOrNull { it.code == body.text("gateway") && it.enabled } ?: throw Refused("Metode pembayaran tidak tersedia")
        val method = gateway.methods.firstOrNull { it.code == body.text("method_code") } ?: throw Refused("Channel pembayaran tidak tersedia")
        val total = account.unpaid().sumOf { it.total }
        if (total <= 0) throw Refused("Tidak ada tagihan yang belum dibayar")
        val fee = (total * ((method.feeCustomerPercent ?: 0.0) / 100.0) + (method.feeCustomerFlat ?: method.feeCustomer ?: 0.0)).coerceAtLeast(0.0)
        val reference = "ZMZ${++nextId}${account.customer.idpel}"
        val payment = PaymentDetail(
            reference, gateway.code, method.name, (1..12).joinToString("") { random.nextInt(10).toString() },
            "${baseUrl}checkout/$reference", "${baseUrl}pay/$reference", "${baseUrl}qr/$reference.png",
            total + fee, "UNPAID", LocalDateTime.now().plusHours(24).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")), false,
        )
        account.payment = payment
        return PaymentActionData(payment)
    }

    // The gateway's stand-in: opening the checkout or pay URL pays the active payment.
    private fun settle(ex: HttpExchange, reference: String) {
        val account = accounts.firstOrNull { it.payment?.reference == reference }
        val payment = account?.payment ?: return send(ex, 404, "Pembayaran tidak ditemukan".toByteArray(), "text/plain")
        val periods = account.unpaid().joinToString(", ") { it.periode }
        account.invoices.replaceAll { if (it.status == PAID) it else it.copy(status = PAID) }
        account.payment = null
        val c = account.customer
        account.history.add(0, HistoryItem(c.idpel, c.nama, now(), PAID, "Pembayaran $periods", "Pembayaran Tagihan", payment.amount, payment.paymentName, payment.reference, c.paket, "Terverifikasi", c.pemilik, now(), emptyMap()))
        send(ex, 200, "Pembayaran ${payment.reference} berhasil".toByteArray(), "text/plain")
    }

    private fun qrPng(name: String): ByteArray {
        val cells = 21
        val bits = java.util.BitSet.valueOf(java.security.MessageDigest.getInstance("SHA-256").digest(name.toByteArray()).let { it + it })
        val image = BufferedImage(cells * 8, cells * 8, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until cells) for (x in 0 until cells) {
            val dark = bits[(y * cells + x) % 512]
            for (dy in 0 until 8) for (dx in 0 until 8) image.setRGB(x * 8 + dx, y * 8 + dy, if (dark) Color.BLACK.rgb else Color.WHITE.rgb)
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun sendChat(ex: HttpExchange, account: Account): Map<String, String> {
        val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        var text: String
        if (type.startsWith("multipart/form-data")) {
            val parts = multipart(ex.requestBody.readBytes(), type.substringAfter("boundary=").trim('"'))
            text = parts["message"]?.bytes?.decodeToString().orEmpty().trim()
            val file = parts["file"] ?: throw Refused("File tidak ada")
            val id = ++nextId
            uploads[id] = file
            text = "$text ${baseUrl}files/$id/${file.name}".trim()
        } else {
            text = json(ex).text("message").trim()
            if (text.isEmpty()) throw Refused("Pesan tidak boleh kosong")
        }
        account.chat += ChatMessageItem(++nextId, true, account.customer.nama, "Admin", text, now(), 0)
        return mapOf("id" to nextId.toString())
    }

    // Reads multipart/form-data into its parts by name, with each file's name and type.
    private fun multipart(body: ByteArray, boundary: String): Map<String, Upload> {
        val raw = String(body, Charsets.ISO_8859_1)
        return raw.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("""name="([^"]*)"""").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val fileName = Regex("""filename="([^"]*)"""").find(head)?.groupValues?.get(1) ?: name
            val type = Regex("""Content-Type: (\S+)""", RegexOption.IGNORE_CASE).find(head)?.groupValues?.get(1) ?: "application/octet-stream"
            name to Upload(URLDecoder.decode(fileName, "UTF-8"), type, part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }.toMap()
    }

    private fun saveWifi(account: Account, body: JsonObject): Map<String, String> {
        val index = account.devices.indexOfFirst { it.serverId == body.get("server_id")?.asInt && it.serialRaw == body.text("serial_raw") }
        if (index < 0) throw Refused("Perangkat tidak ditemukan")
        val device = account.devices[index]
        val item = device.ssidItems.firstOrNull { it.ssidPath == body.text("param_path") } ?: throw Refused("Parameter SSID tidak dikenal")
        val ssid = body.text("ssid").trim()
        val password = body.text("wifi_password")
        if (ssid.isEmpty()) throw Refused("Nama WiFi tidak boleh kosong")
        if (password.isNotEmpty() && password.length < 8) throw Refused("Password WiFi minimal 8 karakter")
        if (password.isNotEmpty()) account.wifiPasswords[item.passPath] = password
        val enable = body.text("enable_value").toIntOrNull() ?: item.enableValue
        account.devices[index] = device.copy(ssidItems = device.ssidItems.map { if (it === item) it.copy(name = ssid, enableValue = enable) else it })
        account.savedSetting = WifiSavedSetting(ssid, "", now())
        return mapOf("ssid" to ssid)
    }
}

fun main(args: Array<String>) {
    val server = PortalServer(args.getOrNull(0)?.toInt() ?: 8080, File(args.getOrNull(1) ?: SEED_FILE)).start()
    println("Portal server: ${server.baseUrl}")
    println("Operator: reply CUSTOMER_ID TEXT")
    generateSequence(::readLine).forEach { line ->
        val words = line.trim().split(' ', limit = 3)
        if (words.size == 3 && words[0] == "reply") runCatching { server.reply(words[1], words[2]) }
            .onSuccess { println("sent to ${words[1]}") }.onFailure { println("no customer ${words[1]}") }
        else println("usage: reply CUSTOMER_ID TEXT")
    }
}
