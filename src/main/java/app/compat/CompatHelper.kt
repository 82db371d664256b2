/*
 * Top-level helpers grouped by area: coroutine job checks, theme attribute lookup, one-time keyset
 * loading, MediaFormat setters, MotionEvent button tests, color blending, a recursive serializer
 * builder, a scripting call dispatcher and two ad-request helpers. The only mutable state here is
 * the global keysetHandle, which initTink fills once and then uses to short-circuit later calls.
 * buildSerializerFromType recurses on each type argument before picking a serializer for the outer
 * class. The ad helpers read flags from the AdSettings config and managers from the AdsCore
 * singleton, and fall back to empty results rather than throwing.
 */
package app.compat

import scripting.ScriptContext
import ads.rewarded.AdCallbackHolder
import ads.rewarded.AdCallbackWrapper
import ads.rewarded.AdComponent
import ads.rewarded.AdComponentImpl
import ads.rewarded.AdConfigKeys
import ads.rewarded.AdFetcher
import ads.rewarded.AdLoaderBase
import ads.rewarded.AdLoaderFactory
import ads.rewarded.AdRequestParams
import ads.rewarded.AdResponse
import ads.rewarded.AdResponseBase
import ads.rewarded.AdRunnable
import ads.rewarded.AdSettings
import ads.rewarded.AppOpenAdWrapper
import ads.rewarded.EmptyAdLoader
import ads.rewarded.EventReporter
import ads.rewarded.ExecutorProvider
import ads.rewarded.FeatureFlags
import ads.rewarded.KeyRegistry
import ads.rewarded.KeysetHandle
import ads.rewarded.KeysetRegistry
import ads.rewarded.KeysetUtils
import ads.rewarded.ReflectHelper
import ads.rewarded.ResponseRequest
import com.google.android.gms.internal.ads.v_2
import com.google.android.gms.internal.ads.x0_2
import serialinternal.ArraySerializer
import serialinternal.CollectionSerializer
import serialinternal.MapEntrySerializer
import serialinternal.MapSerializer
import serialinternal.PairSerializer
import serialinternal.TripleSerializer
import serialinternal.rootClass
import adutil.AdManagerImpl
import adutil.Logger
import graphics.ColorUtils
import script.ScriptFunction
import script.ScriptIdentifier
import script.ScriptScope
import script.ScriptValue
import script.ThrowingSupplier
import encoding.Base64Decoder
import theming.AttrResolver
import serialmodules.SerializersModule
import coroutines.Continuation
import coroutines.CoroutineContext
import adscore.AdsCore
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.media.MediaFormat
import android.os.Binder
import android.view.MotionEvent
import android.view.View
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.serialization.KSerializer
import reflection.KClass
import reflection.KType
import coroutinecore.CancellableContinuation
import coroutinecore.Job
import serialplatform.SerializerRegistry
import dispatch.ContinuationImpl
import tuples.Pair
import tuples.Triple

// ── Coroutine scope ──────────────────────────────────────────────────────
fun CoroutineContext.cancelJob(cause: CancellationException? = null) {
    get(Job)?.cancel(cause)
}

/**
 * Throws only when the context holds a Job that is no longer active; a context without a Job
 * passes silently.
 */
fun CoroutineContext.ensureActive() {
    get(Job)?.let { job -> if (!job.isActive) throw job.getCancellationException() }
}

// ── Resources / attrs ────────────────────────────────────────────────────
fun Context.resolveAttrData(attributeRes: Int, defaultValue: Int): Int {
    // An attribute that does not resolve yields a null TypedValue, so the caller's defaultValue is
    // returned instead.
    val tv = AttrResolver.resolveTypedValue(this, attributeRes)
    return tv?.data ?: defaultValue
}

/**
 * The view's canonical class name is passed along; Java returns null for it on anonymous and local
 * classes.
 */
fun View.resolveAttrForView(attributeRes: Int): Int =
    AttrResolver.resolveForName(context, attributeRes, javaClass.canonicalName)

// ── Tink keyset ──────────────────────────────────────────────────────────
@JvmField
var keysetHandle: KeysetHandle? = null

/** Loads the keyset from the config value or, if absent, via reflection, registers its catalogues and creates the handle. */
@Throws(IllegalAccessException::class, InvocationTargetException::class)
fun initTink(crypto: ReflectHelper?): Boolean {
    // Once a handle exists, later calls return true without reading config or reflecting again.
    if (keysetHandle != null) return true
    var b64: String? = AdSettings.instance.config.get(AdConfigKeys.TINK_KEYSET_CONFIG)
    // An empty or absent config value triggers the reflective lookup; with a null helper, b64
    // becomes null and the call returns false.
    if (b64.isNullOrEmpty()) {
        b64 = crypto?.findMethod(
            "wC9I8kYd+RKAHfQkBEAJYQw7avQUH+U9s6BQ/SJiEcKjDl2sT+FDEb6J3VYVY+ui",
            "FSkZmgTbP/gL1jHU7M+TcfgVpePk57vWMdHk6knGCa4=")?.invoke(null) as String?
    }
    // IllegalAccessException and InvocationTargetException from the reflective invoke are not
    // caught here and propagate to the caller.
    if (b64 == null) return false

    // Malformed Base64 ends with false instead of an exception, and keysetHandle stays null.
    val cek = try { Base64Decoder.decode(b64, true) } catch (_: IllegalArgumentException) { return false }

    return try {
        val reader = x0_2.b(cek)
        // Any entry with an empty type_url, primitive_name or catalogue_name throws, which the
        // catch below turns into false, leaving no handle set.
        KeysetRegistry.instance.getEntries().forEach { entry ->
            if (entry.typeUrl.isEmpty()) throw GeneralSecurityException("Missing type_url.")
            if (entry.primitiveName.isEmpty()) throw GeneralSecurityException("Missing primitive_name.")
            if (entry.catalogueName.isEmpty()) throw GeneralSecurityException("Missing catalogue_name.")
            // The eight listed catalogue names are skipped; every other name is looked up,
            // validated through its wrapper and registered with the entry's key data.
            when (entry.catalogueName) {
                "TinkAead", "TinkMac",
                "TinkHybridDecrypt", "TinkHybridEncrypt",
                "TinkPublicKeySign", "TinkPublicKeyVerify",
                "TinkStreamingAead", "TinkDeterministicAead" -> {}
                else -> {
                    val cat = KeyRegistry.lookup(entry.catalogueName)
                    KeyRegistry.validate(cat.wrapper())
                    KeyRegistry.register(cat.primitiveClass, entry.keyData)
                }
            }
        }
        // The handle is created only after all entries pass, and the result is true only when
        // creation returned non-null.
        keysetHandle = KeysetUtils.createHandle(reader)
        keysetHandle != null
    } catch (_: GeneralSecurityException) { false }
}

// ── MediaFormat ──────────────────────────────────────────────────────────
fun MediaFormat.setIntegerIfValid(key: String, value: Int) {
    // A value of -1 means unset, so the key is left out of the format entirely.
    if (value != -1) setInteger(key, value)
}

/**
 * Each buffer goes under its own key built from "csd-" and its index, so two buffers fill indices
 * 0 and 1. ByteBuffer.wrap shares the array, so later writes to it show in the format.
 */
fun MediaFormat.setCsdBuffers(buffers: List<ByteArray>) {
    buffers.forEachIndexed { i, buf ->
        setByteBuffer(CsdKeyBuilder.build(15, "csd-", i), ByteBuffer.wrap(buf))
    }
}

// ── Misc ─────────────────────────────────────────────────────────────────
fun Int.hasFlag(flag: Int): Boolean = (this and flag) != 0

/**
 * The flag is read on every call, so toggling it takes effect immediately.
 */
fun String.logIfEnabled() {
    if (FeatureFlags.loggingEnabled.get()) Logger.debug(this)
}

/**
 * The first attempt runs as the current caller. A SecurityException triggers one retry with the
 * calling identity cleared. The finally block restores the identity even if the retry throws, and
 * a second SecurityException propagates.
 */
fun <V> ThrowingSupplier<V>.runAsSelf(): V =
    try { get() } catch (_: SecurityException) {
        val token = Binder.clearCallingIdentity()
        try { get() } finally { Binder.restoreCallingIdentity(token) }
    }

/**
 * A plain continuation gets a fresh wrapper in mode 1. A ContinuationImpl reuses its cached
 * wrapper when that wrapper is reusable, and otherwise gets a new one in mode 2.
 */
fun <T> getCancellableContinuation(delegate: Continuation<in T>): CancellableContinuation<T> {
    if (delegate !is ContinuationImpl) return CancellableContinuation(delegate, 1)
    @Suppress("UNCHECKED_CAST")
    return (delegate.reusableCancellableContinuation as? CancellableContinuation<T>)
        ?.takeIf { it.isReusable }
        ?: CancellableContinuation(delegate, 2)
}

// ── Input events ─────────────────────────────────────────────────────────
val MotionEvent.point: Point get() = Point(x.toInt(), y.toInt())
val MotionEvent.isActionMove: Boolean get() = actionMasked == MotionEvent.ACTION_MOVE
/**
 * Every bit of button must be set. A zero button returns false, because zero would otherwise match
 * any state. With buttonState PRIMARY|SECONDARY, asking for PRIMARY gives true.
 */
fun MotionEvent.hasButton(button: Int): Boolean =
    button != 0 && (buttonState and button) == button
fun MotionEvent.isPrimaryButtonPressed(): Boolean = hasButton(MotionEvent.BUTTON_PRIMARY)
fun MotionEvent.isTertiaryButtonPressed(): Boolean = hasButton(MotionEvent.BUTTON_TERTIARY)

// ── Colors ───────────────────────────────────────────────────────────────
/** Scales the alpha of [foreground] by [factor] and composites it over this background color. */
fun Int.applyAlphaFactor(foreground: Int, factor: Float): Int {
    // The foreground alpha is scaled and rounded, so alpha 200 with factor 0.5 becomes 100 before
    // compositing over this background.
    val fgWithAlpha = ColorUtils.setAlphaComponent(foreground, (Color.alpha(foreground) * factor).roundToInt())
    return ColorUtils.compositeColors(fgWithAlpha, this)
}

// ── Serialization ────────────────────────────────────────────────────────
fun buildSerializerFromType(
    module: SerializersModule,
    kType: KType,
    nullable: Boolean
): KSerializer<Any?>? {
    // Only the erased root class is used for matching; top-level nullability is applied once at
    // the end.
    val kClass = kType.rootClass
    val toplevelNullable = kType.isMarkedNullable
    val args = kType.arguments

    val kTypeArguments = ArrayList<KType>()
    for (argument in args) {
        val type = argument.type
        // A star projection has a null type, so require throws IllegalArgumentException naming the
        // whole type.
        require(type != null) { "Star projections in type arguments are not allowed, but had $kType" }
        kTypeArguments.add(type)
    }

    val serializer: KSerializer<Any?>? =
        if (kTypeArguments.isEmpty()) {
            // Non-generic types try the class's own serializer first, then a contextual one from
            // the module.
            kClass.serializerOrNull() ?: module.getContextual(kClass)
        } else {
            val elementSerializers = ArrayList<KSerializer<Any?>>()
            // When nullable is false, one unresolvable argument makes the whole build return null.
            // When it is true, each argument is resolved through module.serializerForType instead.
            if (!nullable) {
                for (typeArgument in kTypeArguments) {
                    val kSerializer = buildSerializerFromType(
                        module,
                        typeArgument,
                        false
                    ) ?: return null
                    elementSerializers.add(kSerializer)
                }
            } else {
                for (typeArgument in kTypeArguments) {
                    elementSerializers.add(module.serializerForType(typeArgument))
                }
            }

            when {
                // List-like classes share variant 0, HashSet uses 1, and Set or LinkedHashSet use
                // 2; maps split between HashMap with 0 and Map or LinkedHashMap with 1.
                kClass == Collection::class || kClass == List::class || kClass == ArrayList::class ->
                    CollectionSerializer(elementSerializers[0], 0)
                kClass == HashSet::class ->
                    CollectionSerializer(elementSerializers[0], 1)
                kClass == Set::class || kClass == LinkedHashSet::class ->
                    CollectionSerializer(elementSerializers[0], 2)
                kClass == HashMap::class ->
                    MapSerializer(elementSerializers[0], elementSerializers[1], 0)
                kClass == Map::class || kClass == LinkedHashMap::class ->
                    MapSerializer(elementSerializers[0], elementSerializers[1], 1)
                kClass == Map.Entry::class ->
                    MapEntrySerializer(elementSerializers[0], elementSerializers[1])
                kClass == Pair::class ->
                    PairSerializer(elementSerializers[0], elementSerializers[1])
                kClass == Triple::class ->
                    TripleSerializer(elementSerializers[0], elementSerializers[1], elementSerializers[2])
                // The array's component class comes from the first type argument's classifier,
                // paired with that argument's serializer.
                kClass.java.isArray -> {
                    @Suppress("UNCHECKED_CAST")
                    val componentClass =
                        kTypeArguments[0].classifier as KClass<Any>
                    ArraySerializer(componentClass, elementSerializers[0])
                }
                else -> {
                    // Other generic classes try a generated serializer built with the element
                    // serializers, then the class serializer, then a contextual lookup given the
                    // same arguments.
                    val elementSerializersArray = elementSerializers.toTypedArray()
                    SerializerRegistry.findGeneratedSerializer(kClass, *elementSerializersArray)
                        ?: kClass.serializerOrNull()
                        ?: module.getContextual(kClass, elementSerializers)
                }
            }
        }

    serializer ?: return null
    // For example, List<String>? yields a collection serializer wrapped as nullable.
    return if (toplevelNullable) serializer.nullable else serializer
}

// ── Scripting ────────────────────────────────────────────────────────────
fun callObjectFunction(
    scope: ScriptScope,
    callee: ScriptValue,
    context: ScriptContext,
    arguments: List<ScriptValue>
): ScriptValue {
    // A callee that is not a ScriptIdentifier fails this cast with a ClassCastException.
    val iden = callee as ScriptIdentifier
    // Names present in scope take priority, so a scope member named hasOwnProperty shadows the
    // built-in check.
    return if (scope.has(iden.name)) {
        // A scope value that is not a function raises IllegalArgumentException naming it.
        val obj = scope[iden.name] as? ScriptFunction
            ?: throw IllegalArgumentException(String.format("%s is not a function", iden.name))
        obj.invoke(context, arguments)
    } else if ("hasOwnProperty" == iden.name) {
        // The count is checked against 1 before arguments[0] is read.
        requireParamCount("hasOwnProperty", 1, arguments)
        // The argument is evaluated first, and its string form is looked up as a scope key.
        val key = context.evaluate(arguments[0]).asString()
        if (scope.has(key)) ScriptValue.TRUE else ScriptValue.FALSE
    } else {
        throw IllegalArgumentException(String.format("Object has no function %s", iden.name))
    }
}

// ── Ad requests ──────────────────────────────────────────────────────────
/** Waits up to 50 seconds for a response, reporting events 2009 (interrupted) and 3004 (done). */
fun pollAdResponse(
    context: Context,
    requestType: Int,
    priority: Int,
    tag: String,
    payload: String,
    reporter: EventReporter
): AdResponse {
    val request = ResponseRequest(context, requestType, priority, tag, payload, reporter)
    val response: AdResponse? = try {
        // Blocks for at most 50000 ms; a timeout yields null just as an interrupt does.
        request.responses.poll(50000L, TimeUnit.MILLISECONDS)
    } catch (e: InterruptedException) {
        // The interrupt flag is restored so code further up still sees the interruption.
        Thread.currentThread().interrupt()
        request.reportEvent(2009, request.requestStart, e)
        null
    }
    // Event 3004 is reported on every path, including timeout and interrupt.
    request.reportEvent(3004, request.requestStart, null)
    // resultCode changes only when a response arrived: status 7 sets it to 3, and any other status
    // sets it to 2.
    if (response != null) {
        if (response.status == 7) {
            EventReporter.resultCode = 3
        } else {
            EventReporter.resultCode = 2
        }
    }
    // Callers receive an empty response rather than null.
    return response ?: ResponseRequest.emptyResponse()
}

/** Builds the app open ad loader, or an empty loader when app open loading is disabled by config. */
fun <AppOpenAdRequestComponent : AdComponent<AppOpenAd>, AppOpenAd : AdResponseBase> createAppOpenAdLoader(
    context: Context,
    requestParams: AdRequestParams,
    loaderFactory: AdLoaderFactory
): AdLoaderBase<AppOpenAdRequestComponent, AppOpenAd> {
    val settings = AdSettings.instance
    // The config flag chooses between the manager's getter and a direct field read under
    // manager.lock.
    val appState = if (settings.config.get(AdConfigKeys.READ_STATE_VIA_GETTER)) {
        (AdsCore.instance.adManagerProvider.get() as AdManagerImpl).readAppState()
    } else {
        val manager = AdsCore.instance.adManagerProvider.get() as AdManagerImpl
        synchronized(manager.lock) { manager.appState }
    }
    // A missing state counts as disabled.
    val stateEnabled = appState != null && appState.enabled
    // A loader is built only when the count is above zero and the state requirement is off or met.
    // A count of 0 gives the empty loader whatever the state.
    if (settings.config.get(AdConfigKeys.APP_OPEN_COUNT) > 0) {
        if (!settings.config.get(AdConfigKeys.APP_OPEN_REQUIRE_STATE) || stateEnabled) {
            val callbackHolder = AdCallbackHolder<Any>()
            val request = loaderFactory.create(v_2.AppOpen, context, requestParams, AdCallbackWrapper(callbackHolder))
            // The same executor drives the runnable and the wrapper.
            val executor = ExecutorProvider.executor
            @Suppress("UNCHECKED_CAST")
            return AppOpenAdWrapper(
                AdFetcher(EmptyAdLoader()),
                AdRunnable(request.component, executor),
                request.configuration,
                (request.component as AdComponentImpl).owner.settings,
                executor
            ) as AdLoaderBase<AppOpenAdRequestComponent, AppOpenAd>
        }
    }
    return EmptyAdLoader()
}
